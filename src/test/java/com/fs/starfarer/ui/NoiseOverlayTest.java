/*
 * Tests that NoiseOverlay fades in, then falls in brightness, and draws its texture tinted by a
 * random flicker value. The enableUIStaticNoise setting switches drawing off.
 */
package com.fs.starfarer.ui;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fs.graphics.TextureLoader;
import com.fs.starfarer.settings.StarfarerSettings;
import com.fs.starfarer.testutil.Pixels;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class NoiseOverlayTest {

	@Test
	public void fadesInBouncesOutAndDrawsFlickeringNoise(@TempDir File dir) throws Exception {
		NoiseOverlay overlay = new NoiseOverlay(TextureLoader.load(WidgetPixels.whiteImage(dir, 64, 64)), 64f, 64f);
		overlay.fadeInFor(0.1f);
		overlay.advance(0.1f);
		// Fully visible after a fade-in of exactly its duration.
		assertTrue(overlay.isFullyVisible());
		overlay.advance(0.5f);
		// A further 0.5 s brings brightness down to 0.5.
		assertEquals(0.5f, overlay.getBrightness(), 1e-4f);
		float flicker = overlay.getFlicker();
		assertTrue(flicker >= 0f && flicker <= 0.5f);

		Pixels.clear();
		overlay.render(10f, 10f, 1f);
		// (40, 40) is inside the 64x64 area drawn at (10, 10); (100, 100) is beyond its far edge
		// at 74.
		int[] noise = Pixels.rgb(40, 40);
		// On a white texture the pixel is the noise tint scaled by flicker: about 200 red and 255
		// blue at a flicker of 1.
		assertEquals(Math.round(200 * flicker), noise[0], 2);
		assertEquals(Math.round(255 * flicker), noise[2], 2);
		assertArrayEquals(new int[] {0, 0, 0}, Pixels.rgb(100, 100));

		Pixels.clear();
		StarfarerSettings.getSettings().put("enableUIStaticNoise", false);
		try {
			overlay.render(10f, 10f, 1f);
		} finally {
			// Restores the global setting even if rendering throws, so later tests still draw
			// noise.
			StarfarerSettings.getSettings().put("enableUIStaticNoise", true);
		}
		assertArrayEquals(new int[] {0, 0, 0}, Pixels.rgb(40, 40));
	}
}
