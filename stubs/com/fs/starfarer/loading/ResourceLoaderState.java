/*
 * Stand-in for the game's resource-loading state: the engine loads its data here; the stand-in
 * hands on to the title screen on its first frame.
 */
package com.fs.starfarer.loading;

import com.fs.starfarer.title.TitleScreenState;
import com.fs.state.AppDriver;
import com.fs.state.AppState;

public class ResourceLoaderState implements AppState {

	public static final String STATE_ID = "ResourceLoaderState";

	public String getID() {
		return STATE_ID;
	}

	public void enter() {
	}

	public void advance(float amount) {
		AppDriver.getInstance().switchTo(TitleScreenState.STATE_ID);
	}

	public void render() {
	}
}
