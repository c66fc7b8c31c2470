/*
 * The display size in pixels and the logical screen size in UI units; the ratio between them is
 * the screen scale that ScissorStack applies to UI rectangles.
 */
package com.fs.starfarer.settings;

public class ScreenSettings {

	private int displayWidth = 1024;
	private int displayHeight = 768;
	private float screenWidth = 1024;
	private float screenHeight = 768;

	public int getDisplayWidth() {
		return displayWidth;
	}

	public void setDisplayWidth(int displayWidth) {
		this.displayWidth = displayWidth;
	}

	public int getDisplayHeight() {
		return displayHeight;
	}

	public void setDisplayHeight(int displayHeight) {
		this.displayHeight = displayHeight;
	}

	public float getScreenWidth() {
		return screenWidth;
	}

	public void setScreenWidth(float screenWidth) {
		this.screenWidth = screenWidth;
	}

	public float getScreenHeight() {
		return screenHeight;
	}

	public void setScreenHeight(float screenHeight) {
		this.screenHeight = screenHeight;
	}

	/**
	 * UI units to display pixels along x.
	 */
	public float scaleX(float x) {
		return x * displayWidth / screenWidth;
	}

	public float scaleY(float y) {
		return y * displayHeight / screenHeight;
	}
}
