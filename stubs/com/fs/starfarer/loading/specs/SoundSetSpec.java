/*
 * Stand-in for the loaded data of a sound set: the sound it plays.
 */
package com.fs.starfarer.loading.specs;

public class SoundSetSpec {
	private SoundSpec sound;

	public SoundSetSpec(SoundSpec sound) {
		this.sound = sound;
	}

	public SoundSpec getSound() {
		return sound;
	}
}
