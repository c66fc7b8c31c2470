/*
 * Stand-in for the sound library's music track: a named piece of music.
 */
package sound;

public class SoundTrack {

	private String name;
	private boolean loop;

	public SoundTrack(String name, boolean loop) {
		this.name = name;
		this.loop = loop;
	}

	public String getName() {
		return name;
	}

	public boolean isLooping() {
		return loop;
	}
}
