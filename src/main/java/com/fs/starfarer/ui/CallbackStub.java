/*
 * Provides empty advance and resize callbacks that return without doing anything.
 */
package com.fs.starfarer.ui;

public class CallbackStub {
	private FadeState startState;
	private FadeState endState;
	private NoiseOverlay renderQueue;

	public void onAdvance(float amount) {}
	public void onResize(float width, float height) {}
}
