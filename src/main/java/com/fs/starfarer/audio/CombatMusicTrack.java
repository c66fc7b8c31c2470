/*
 * The music of a battle.
 */
package com.fs.starfarer.audio;

public class CombatMusicTrack extends NamedTrack {

	public CombatMusicTrack(Object key, String musicId) {
		super(key, musicId);
	}
}
