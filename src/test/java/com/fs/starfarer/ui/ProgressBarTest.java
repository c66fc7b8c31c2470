/*
 * Checks ProgressBar drawing. A flat bar fills the given fraction of its length and draws the rest
 * dim grey. A textured bar is tinted with its fill colour. drawLabel draws the percentage text in
 * the bar's colour.
 */
package com.fs.starfarer.ui;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import com.fs.starfarer.testutil.Pixels;

import java.awt.Color;
import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class ProgressBarTest {

	@Test
	public void drawsFlatAndTexturedBars(@TempDir File dir) throws Exception {
		Pixels.clear();
		ProgressBar flat = new ProgressBar(null, null, Color.white, 10f, 100f, ProgressBar.Orientation.HORIZONTAL);
		// A 100-long, 10-thick bar from (20, 20), half filled: x 40 is in the filled part, x 100
		// is in the unfilled part, and y 35 is past the bar's thickness.
		flat.drawBar(0.5f, 20f, 20f, 1f);
		assertArrayEquals(new int[] {255, 255, 255}, Pixels.rgb(40, 25));
		assertArrayEquals(new int[] {61, 61, 61}, Pixels.rgb(100, 25));
		assertArrayEquals(new int[] {0, 0, 0}, Pixels.rgb(40, 35));

		ProgressBar textured = new ProgressBar(WidgetPixels.whiteImage(dir, 16, 16), null, Color.white, 10f, 100f,
				ProgressBar.Orientation.VERTICAL);
		textured.setFillColor(Color.red);
		// A vertical bar from y 20 filled to a quarter reaches about y 45, so y 30 is red and y 60
		// is black.
		textured.drawBar(0.25f, 150f, 20f, 1f);
		assertArrayEquals(new int[] {255, 0, 0}, Pixels.rgb(155, 30));
		assertArrayEquals(new int[] {0, 0, 0}, Pixels.rgb(155, 60));
	}

	@Test
	public void drawLabelDrawsThePercentage() {
		Pixels.clear();
		ProgressBar bar = new ProgressBar(null, "graphics/fonts/victor14.fnt", Color.green, 10f, 100f,
				ProgressBar.Orientation.HORIZONTAL);
		bar.drawLabel(0.5f, 20f, 200f, 1f);
		// Green text appears in rows 186 to 200 near the given y of 200, and not lower down
		// between rows 150 and 180.
		assertTrue(WidgetPixels.anyPixel(20, 186, 80, 200, Color.green));
		assertFalse(WidgetPixels.anyPixel(20, 150, 80, 180, Color.green));
	}
}
