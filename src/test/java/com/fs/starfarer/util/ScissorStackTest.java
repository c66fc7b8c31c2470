/*
 * Checks that ScissorStack nests clips by intersecting them, and that popping restores the outer
 * clip. The screen and display sizes are shared static settings. The test saves them, sets display
 * 256 and screen 128 so clips are scaled by 2, and restores them in finally.
 */
package com.fs.starfarer.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fs.starfarer.settings.ScreenSettings;
import com.fs.starfarer.settings.StarfarerSettings;
import com.fs.starfarer.testutil.GLTestDisplay;

import java.nio.IntBuffer;

import org.junit.jupiter.api.Test;
import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;

public class ScissorStackTest {

	private static String box() {
		IntBuffer b = BufferUtils.createIntBuffer(16);
		// GL_SCISSOR_BOX gives four ints (x, y, width, height), read as "x,y,w,h".
		GL11.glGetInteger(GL11.GL_SCISSOR_BOX, b);
		return b.get(0) + "," + b.get(1) + "," + b.get(2) + "," + b.get(3);
	}

	@Test
	public void nestedClipsIntersectAndPopRestores() {
		GLTestDisplay.ensure();
		ScreenSettings screen = StarfarerSettings.getScreenSettings();
		float oldW = screen.getScreenWidth(), oldH = screen.getScreenHeight();
		int oldDw = screen.getDisplayWidth(), oldDh = screen.getDisplayHeight();
		try {
			screen.setDisplayWidth(256);
			screen.setDisplayHeight(256);
			screen.setScreenWidth(128);
			screen.setScreenHeight(128);
			ScissorStack.setClipSize(256, 256);

			ScissorStack.pushClip(10, 10, 50, 50);
			assertEquals("20,20,100,100", box());
			ScissorStack.pushClip(40, 40, 100, 100);
			// (40,40,100,100) scales to 80..280, and its overlap with the outer 20..120 is
			// 80..120.
			assertEquals("80,80,40,40", box());
			ScissorStack.pushClip(100, 100, 10, 10);
			// (100,100) scales to 200, which lies outside 80..120. An empty overlap gives size 0
			// at the far edge, 120.
			assertEquals("120,120,0,0", box());
			ScissorStack.popClip();
			ScissorStack.popClip();
			assertEquals("20,20,100,100", box());
			assertTrue(GL11.glIsEnabled(GL11.GL_SCISSOR_TEST));
			ScissorStack.popClip();
			assertFalse(GL11.glIsEnabled(GL11.GL_SCISSOR_TEST));
			// Popping the last clip turns the scissor test off and resets the box to the full size
			// from setClipSize.
			assertEquals("0,0,256,256", box());
		} finally {
			screen.setDisplayWidth(oldDw);
			screen.setDisplayHeight(oldDh);
			screen.setScreenWidth(oldW);
			screen.setScreenHeight(oldH);
		}
	}
}
