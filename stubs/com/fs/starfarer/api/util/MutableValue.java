/*
 * Stand-in for the game API's MutableValue, outside this fragment: an amount, such as credits.
 */
package com.fs.starfarer.api.util;

public class MutableValue {
	private float value;

	public float get() {
		return value;
	}

	public void set(float value) {
		this.value = value;
	}
}
