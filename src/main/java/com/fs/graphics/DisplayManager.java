/*
 * The display modes the screen offers, as LWJGL reports them.
 */
package com.fs.graphics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.lwjgl.LWJGLException;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.DisplayMode;

public class DisplayManager {

	private static DisplayManager instance = new DisplayManager();

	public static DisplayManager getInstance() {
		return instance;
	}

	public List<DisplayMode> getDisplayModes() {
		try {
			return new ArrayList<DisplayMode>(Arrays.asList(Display.getAvailableDisplayModes()));
		} catch (LWJGLException e) {
			throw new RuntimeException("Could not read the display modes: " + e.getMessage(), e);
		}
	}
}
