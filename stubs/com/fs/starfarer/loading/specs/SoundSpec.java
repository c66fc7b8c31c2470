/*
 * Stand-in for the loaded data of a sound: its id, pitch and volume.
 */
package com.fs.starfarer.loading.specs;

public class SoundSpec {
	private String id;
	private float pitch;
	private float volume;

	public SoundSpec(String id, float pitch, float volume) {
		this.id = id;
		this.pitch = pitch;
		this.volume = volume;
	}

	public String getId() {
		return id;
	}
	public float getPitch() {
		return pitch;
	}
	public float getVolume() {
		return volume;
	}
}
