/*
 * Checks the map-overlay Burst's brightness fades and quad drawing, and the FadingBanner's alpha
 * over its ten-second life.
 */
package com.fs.starfarer.combat.hud;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fs.starfarer.testutil.Pixels;

import org.junit.jupiter.api.Test;
import org.lwjgl.opengl.GL11;

public class BurstAndBannerTest {

	@Test
	public void burstFadesAndDrawsItsQuadAroundTheScaledPosition() {
		Burst burst = new Burst(0, 0, 1280f, 1280f);
		assertEquals(0f, burst.getBrightness());
		burst.advance(0.1f);
		// Brightness reaches full within 0.1 s of creation.
		assertEquals(1f, burst.getBrightness());
		burst.fadeOut();
		burst.advance(1f);
		// A fade-out takes two seconds, so one second in the brightness is half.
		assertEquals(0.5f, burst.getBrightness(), 1e-5);
		assertFalse(burst.isFadedOut());
		burst.advance(1f);
		assertTrue(burst.isFadedOut());

		Pixels.clear();
		GL11.glColor4f(1, 0, 0, 1);
		GL11.glBegin(GL11.GL_QUADS);
		// The quad is drawn inside the caller's glBegin/glEnd in the caller's colour, and at scale
		// 0.1 the centre 1280 maps to pixel 128.
		burst.render(0.1f);
		GL11.glEnd();
		assertEquals(255, Pixels.rgb(128, 128)[0]);
		assertEquals(255, Pixels.rgb(128 + 60, 128 - 60)[0]);
		// The quad reaches at least 60 pixels from the centre but not 66.
		assertEquals(0, Pixels.rgb(128 + 66, 128)[0]);
	}

	@Test
	public void bannerFadesOnlyInTheLastSecondOfItsTenSeconds() {
		FadingBanner banner = new FadingBanner();
		banner.setText("WWW");
		banner.advance(5f);
		Pixels.clear();
		banner.render(128, 128, 1f);
		assertEquals(255, Pixels.maxRed(128, 122, 8));

		banner.advance(4.5f);
		Pixels.clear();
		banner.render(128, 128, 1f);
		int half = Pixels.maxRed(128, 122, 8);
		// 9.5 s in, the banner is halfway through its final second of fading.
		assertTrue(half > 110 && half < 145, "alpha about 0.5: " + half);

		banner.advance(1f);
		Pixels.clear();
		banner.render(128, 128, 1f);
		assertEquals(0, Pixels.maxRed(128, 122, 8));
	}
}
