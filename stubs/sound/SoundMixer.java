/*
 * Stand-in for the sound library's mixer and the audio device: it keeps the loaded samples by id
 * and records every sound it plays. init checks its limits as a mixer would and refuses source
 * counts it cannot provide.
 */
package sound;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SoundMixer {

	private static SoundMixer instance = new SoundMixer();

	private Map<String, Sound> samples = new HashMap<String, Sound>();
	private List<Sound> played = new ArrayList<Sound>();
	private boolean initialized = false;
	private float masterVolume = 1f;
	private float maxDistance;

	public static SoundMixer getInstance() {
		return instance;
	}

	public synchronized void init(int maxSources, float maxDistance, int maxFXSources, int maxUISources) {
		if (maxFXSources <= 0 || maxUISources <= 0 || maxFXSources + maxUISources > maxSources) {
			throw new IllegalArgumentException("Cannot allocate " + maxFXSources + " effect and "
					+ maxUISources + " interface sources out of " + maxSources);
		}
		this.maxDistance = maxDistance;
		initialized = true;
	}

	public synchronized boolean isInitialized() {
		return initialized;
	}

	public synchronized void destroy() {
		initialized = false;
		played.clear();
	}

	synchronized void register(Sound sample) {
		samples.put(sample.getSoundId(), sample);
	}

	/**
	 * A playing copy of the loaded sample, or null when the mixer is not running or the sample is
	 * not loaded.
	 */
	public synchronized Sound play(String soundId, float pitch, float volume, float x, float y) {
		Sound sample = samples.get(soundId);
		if (!initialized || sample == null) {
			return null;
		}
		Sound sound = new Sound(sample);
		sound.setPitch(pitch);
		sound.setVolume(volume);
		sound.setLocation(x, y, 0);
		played.add(sound);
		return sound;
	}

	public synchronized List<Sound> getPlayed() {
		return new ArrayList<Sound>(played);
	}

	public synchronized float getMasterVolume() {
		return masterVolume;
	}

}
