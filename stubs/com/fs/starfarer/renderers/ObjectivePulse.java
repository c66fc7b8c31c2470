/*
 * Stand-in for the renderer's pulse around a battle objective: it keeps its size, thickness and
 * the owner it pulses for, and draws nothing (the pulse art is not part of the fragment).
 */
package com.fs.starfarer.renderers;

public class ObjectivePulse {
	private float radius;
	private float thickness;
	private int owner = 100;
	private boolean highlight = false;

	public ObjectivePulse(float radius, float thickness) {
		this.radius = radius;
		this.thickness = thickness;
	}

	public void advance(float amount, int owner, boolean flag) {
		this.owner = owner;
	}

	public void setRadius(float radius) {
		this.radius = radius;
	}

	public void setThickness(float thickness) {
		this.thickness = thickness;
	}

	public void beginHighlight() {
		highlight = true;
	}

	public void endHighlight() {
		highlight = false;
	}

	public void render(float x, float y, float alpha) {
	}
}
