/*
 * A track that always plays one music id.
 */
package com.fs.starfarer.audio;

public class NamedTrack extends MusicTrack {

	private String musicId;

	public NamedTrack(Object key, String musicId) {
		super(key);
		this.musicId = musicId;
	}

	protected String getMusicId() {
		return musicId;
	}
}
