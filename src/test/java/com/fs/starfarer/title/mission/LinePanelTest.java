/*
 * Checks that LinePanel draws a horizontal line through the vertical middle of its bounds,
 * brightest at the centre and dimmer near both ends, by rendering it into a GL display and reading
 * the framebuffer back.
 */
package com.fs.starfarer.title.mission;

import static org.junit.jupiter.api.Assertions.*;

import com.fs.starfarer.testutil.GLTestDisplay;

import java.awt.Color;
import java.nio.ByteBuffer;

import org.junit.jupiter.api.Test;
import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;

public class LinePanelTest {

	/** The brightest red along a short column around the line's row. */
	private static int redAt(int x, int y) {
		// Room for three RGBA pixels, four bytes each.
		ByteBuffer pixels = BufferUtils.createByteBuffer(4 * 3);
		// Reads a column one pixel wide and three tall, from y - 1 to y + 1, so the line is found
		// whichever of these rows it is drawn on.
		GL11.glReadPixels(x, y - 1, 1, 3, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, pixels);
		int max = 0;
		// Red is byte 0 of each RGBA pixel; masking with 0xff turns the signed byte into 0..255.
		for (int i = 0; i < 3; i++) max = Math.max(max, pixels.get(i * 4) & 0xff);
		return max;
	}

	@Test
	public void drawsCentreLineFadedAtBothEnds() {
		GLTestDisplay.ensure();
		GL11.glClearColor(0f, 0f, 0f, 1f);
		GL11.glClear(GL11.GL_COLOR_BUFFER_BIT);

		LinePanel panel = new LinePanel(Color.RED);
		panel.getPosition().setLocation(28, 100);
		panel.getPosition().setSize(200, 20);
		panel.render(1f);
		// Makes sure drawing has completed before any pixel is read.
		GL11.glFinish();

		// Inset 10 on each side: the line runs from 38 to 218 along y 110, brightest at 128.
		assertTrue(redAt(128, 110) > 240);
		int nearStart = redAt(42, 110);
		int nearEnd = redAt(214, 110);
		assertTrue(nearStart > 0 && nearStart < 40, "start " + nearStart);
		assertTrue(nearEnd > 0 && nearEnd < 40, "end " + nearEnd);
		// Points left of the start, right of the end and ten rows above the centre all stay black.
		assertEquals(0, redAt(20, 110));
		assertEquals(0, redAt(236, 110));
		assertEquals(0, redAt(128, 100));
	}
}
