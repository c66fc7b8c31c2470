/*
 * One state of the application (resource loading, title, campaign, combat) that the AppDriver
 * runs: entered when it becomes current, then advanced and rendered once a frame.
 */
package com.fs.state;

public interface AppState {
	String getID();
	void enter();
	void advance(float amount);
	void render();
}
