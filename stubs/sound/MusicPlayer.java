/*
 * Stand-in for the sound library's music player: it holds the track handed to it and whether it
 * is playing, and records the names it was asked to play.
 */
package sound;

import java.util.ArrayList;
import java.util.List;

public class MusicPlayer {

	private static MusicPlayer instance = new MusicPlayer();

	private SoundTrack currentTrack;
	private boolean active;
	private List<String> history = new ArrayList<String>();

	public static MusicPlayer getInstance() {
		return instance;
	}

	public synchronized void play(SoundTrack track) {
		currentTrack = track;
		active = true;
		history.add(track.getName());
	}

	public synchronized boolean isActive() {
		return active;
	}

	/**
	 * Stops after the given fade in milliseconds; the stand-in stops at once.
	 */
	public synchronized void stop(int fadeMillis) {
		active = false;
	}

	public synchronized SoundTrack getCurrentTrack() {
		return currentTrack;
	}

	public synchronized List<String> getHistory() {
		return new ArrayList<String>(history);
	}
}
