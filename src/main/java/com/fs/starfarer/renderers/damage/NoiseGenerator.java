/*
 * A smoothly wandering random value in [-1, 1]: a new random target every STEP seconds of
 * advanced time, with the value moving linearly from the last target to the next in between.
 */
package com.fs.starfarer.renderers.damage;

import java.util.Random;

public class NoiseGenerator {
	private static final float STEP = 0.05f;

	private final Random random = new Random();
	private float from = 0f;
	private float to = 0f;
	private float elapsed = 0f;

	public void advance(float amount) {
		elapsed += amount;
		while (elapsed >= STEP) {
			elapsed -= STEP;
			from = to;
			to = random.nextFloat() * 2f - 1f;
		}
	}

	public float nextValue() {
		return from + (to - from) * (elapsed / STEP);
	}
}
