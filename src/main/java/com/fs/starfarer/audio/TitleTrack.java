/*
 * The title screen's music.
 */
package com.fs.starfarer.audio;

public class TitleTrack extends NamedTrack {

	public TitleTrack(Object key, String musicId) {
		super(key, musicId);
	}
}
