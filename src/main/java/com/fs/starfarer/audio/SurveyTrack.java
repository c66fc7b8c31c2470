/*
 * The music of a planet survey. Not a NamedTrack: stopping the scripted tracks leaves it playing.
 */
package com.fs.starfarer.audio;

public class SurveyTrack extends MusicTrack {

	private String musicId;

	public SurveyTrack(Object key, String musicId) {
		super(key);
		this.musicId = musicId;
	}

	protected String getMusicId() {
		return musicId;
	}
}
