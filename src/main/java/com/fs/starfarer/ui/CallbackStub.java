/*
 * Provides empty advance and resize callbacks that return without doing anything.
 */
package com.fs.starfarer.ui;

import com.fs.graphics.util.Fader;

public class CallbackStub {
	private Fader.State startState;
	private Fader.State endState;
	private NoiseOverlay renderQueue;

	public void onAdvance(float amount) {}
	public void onResize(float width, float height) {}
}
