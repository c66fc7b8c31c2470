package com.fs.starfarer.testutil;

import org.lwjgl.LWJGLException;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.DisplayMode;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.PixelFormat;

/**
 * One small LWJGL Display shared by the GL tests of a test JVM (under Xvfb), with alpha, depth and
 * stencil bits. A test that needs
 * the display to itself calls release() first; the next ensure() creates it again.
 */
public class GLTestDisplay {

	public static final int WIDTH = 256;
	public static final int HEIGHT = 256;

	public static synchronized void ensure() {
		if (Display.isCreated()) {
			return;
		}
		try {
			Display.setDisplayMode(new DisplayMode(WIDTH, HEIGHT));
			Display.create(new PixelFormat(8, 8, 8));
		} catch (LWJGLException e) {
			throw new IllegalStateException("No GL display: " + e.getMessage(), e);
		}
		GL11.glViewport(0, 0, WIDTH, HEIGHT);
		GL11.glMatrixMode(GL11.GL_PROJECTION);
		GL11.glLoadIdentity();
		GL11.glOrtho(0, WIDTH, 0, HEIGHT, -1, 1);
		GL11.glMatrixMode(GL11.GL_MODELVIEW);
		GL11.glLoadIdentity();
	}

	public static synchronized void release() {
		if (Display.isCreated()) {
			Display.destroy();
		}
	}
}
