/*
 * Stand-in for the renderer's shared random source for damage decals.
 */
package com.fs.starfarer.renderers.damage;

import java.util.Random;

public class RandomSource {
	public static Random random = new Random();
}
