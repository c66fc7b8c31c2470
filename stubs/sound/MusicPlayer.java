/*
 * Stand-in for the sound library's music player: it holds the track handed to it and whether it
 * is playing.
 */
package sound;

public class MusicPlayer {

	private static MusicPlayer instance = new MusicPlayer();

	private SoundTrack currentTrack;
	private boolean active;

	public static MusicPlayer getInstance() {
		return instance;
	}

	public synchronized void play(SoundTrack track) {
		currentTrack = track;
		active = true;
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
}
