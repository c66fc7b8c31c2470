/*
 * What the caller of the launcher sees of it: placing and showing the window, switching to the
 * options stage, and reading the choices made there.
 */
package com.fs.starfarer.launcher.opengl;

public interface LauncherView {
	void focusOnFirstInputField();
	void focusOnResComboBox();
	String getResolution();
	boolean isFullscreen();
	boolean isSoundOn();
	void dispose();
	int getWidth();
	int getHeight();
	void setLocation(int x, int y);
	void preCenter();
	void show();
	void switchToLaunch();
}
