/*
 * One of the music manager's tracks: it knows which music to hand the player when it becomes
 * active, and holds the state it was switched to with.
 */
package com.fs.starfarer.audio;

import sound.MusicPlayer;
import sound.SoundTrack;

public abstract class MusicTrack {

	protected Object key;
	private Object state;
	private SoundTrack playing;

	public MusicTrack(Object key) {
		this.key = key;
	}

	/**
	 * The music this track plays now, or null for none.
	 */
	protected abstract String getMusicId();

	protected boolean isLooping() {
		return true;
	}

	public Object getKey() {
		return key;
	}

	public Object getState() {
		return state;
	}

	public void setState(Object state) {
		this.state = state;
	}

	/**
	 * Hands the track's music to the player, unless the player already plays it.
	 */
	public void onActivate() {
		String id = getMusicId();
		if (id == null) return;
		MusicPlayer player = MusicPlayer.getInstance();
		if (playing != null && player.isActive() && player.getCurrentTrack() == playing) return;
		playing = new SoundTrack(id, isLooping());
		player.play(playing);
	}

	/**
	 * Stops this track's music when it is the one playing.
	 */
	public void stopTrack() {
		MusicPlayer player = MusicPlayer.getInstance();
		if (playing != null && player.getCurrentTrack() == playing) {
			player.stop(0);
		}
		playing = null;
	}

	public void deactivate() {
		stopTrack();
	}

	public void reset() {
		stopTrack();
		state = null;
	}

	/**
	 * Forgets what was handed to the player, so the next activation starts the music afresh.
	 */
	public void refresh() {
		playing = null;
	}
}
