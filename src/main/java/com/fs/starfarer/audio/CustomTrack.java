/*
 * Music a script asks for by id; active while the script's music is on. The music player starts it
 * at once, so the delays it is given are not kept.
 */
package com.fs.starfarer.audio;

public class CustomTrack extends MusicTrack {

	public boolean active = false;

	private String musicId;
	private boolean loop;

	public CustomTrack(Object key, String musicId, boolean loop) {
		super(key);
		this.musicId = musicId;
		this.loop = loop;
	}

	public void start(int minDelay, int maxDelay, String musicId, boolean loop) {
		this.musicId = musicId;
		this.loop = loop;
		refresh();
		onActivate();
	}

	protected String getMusicId() {
		return musicId;
	}

	protected boolean isLooping() {
		return loop;
	}
}
