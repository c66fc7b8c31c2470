/*
 * Stand-in for the game's title screen state: it clears the screen each frame and ends the game
 * on Escape or when the window is closed.
 */
package com.fs.starfarer.title;

import com.fs.starfarer.GameExitException;
import com.fs.state.AppState;

import org.lwjgl.input.Keyboard;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.GL11;

public class TitleScreenState implements AppState {

	public static final String STATE_ID = "TitleScreenState";

	public String getID() {
		return STATE_ID;
	}

	public void enter() {
	}

	public void advance(float amount) {
		if (Display.isCloseRequested() || Keyboard.isKeyDown(Keyboard.KEY_ESCAPE)) {
			throw new GameExitException();
		}
	}

	public void render() {
		GL11.glClearColor(0f, 0f, 0f, 1f);
		GL11.glClear(GL11.GL_COLOR_BUFFER_BIT);
	}
}
