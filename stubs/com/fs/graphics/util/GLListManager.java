/*
 * Stand-in for the renderer's display-list manager: counts the frames it is told of.
 */
package com.fs.graphics.util;

public class GLListManager {

	private static int frame = 0;

	public static void nextFrame() {
		frame++;
	}

	public static int getFrame() {
		return frame;
	}

	public static class GLListToken {
	}
}
