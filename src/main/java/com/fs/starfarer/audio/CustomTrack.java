/*
 * Music a script asks for by id, with the delays it gives; active while the script's music is on.
 */
package com.fs.starfarer.audio;

public class CustomTrack extends MusicTrack {

	public boolean active = false;

	private String musicId;
	private boolean loop;
	private int minDelay;
	private int maxDelay;

	public CustomTrack(Object key, String musicId, boolean loop) {
		super(key);
		this.musicId = musicId;
		this.loop = loop;
	}

	public void start(int minDelay, int maxDelay, String musicId, boolean loop) {
		this.minDelay = minDelay;
		this.maxDelay = maxDelay;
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

	public int getMinDelay() {
		return minDelay;
	}

	public int getMaxDelay() {
		return maxDelay;
	}
}
