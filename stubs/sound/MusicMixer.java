/*
 * Stand-in for the sound library's music mixer: a volume and the music thread that feeds the
 * device, here a daemon thread that only waits.
 */
package sound;

public class MusicMixer {

	private static MusicMixer instance;

	private float volume = 1f;
	private Thread thread;

	public static synchronized MusicMixer getInstance() {
		if (instance == null) {
			instance = new MusicMixer();
		}
		return instance;
	}

	private MusicMixer() {
		thread = new Thread(new Runnable() {
			public void run() {
				while (true) {
					try {
						Thread.sleep(Long.MAX_VALUE);
					} catch (InterruptedException e) {
						return;
					}
				}
			}
		}, "music mixer");
		thread.setDaemon(true);
		thread.start();
	}

	public synchronized void setVolume(float volume) {
		this.volume = volume;
	}

	public synchronized float getVolume() {
		return volume;
	}

	public Thread getThread() {
		return thread;
	}
}
