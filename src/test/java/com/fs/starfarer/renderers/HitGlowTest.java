/*
 * Draws a red hit glow in the middle of the cleared display and reads pixels along a line outward:
 * red and green both above 200 at the centre, pure red 30 px out, and dark 60 px out.
 */
package com.fs.starfarer.renderers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fs.starfarer.testutil.Pixels;

import java.awt.Color;

import org.junit.jupiter.api.Test;

public class HitGlowTest {

	@Test
	public void hardHitDrawsTintedHaloAndWhiteCore() {
		Pixels.clear();
		new HitGlow(40f, 10f, Color.red).render(128, 128, 1f, true);
		int[] core = Pixels.rgb(128, 128);
		int[] halo = Pixels.rgb(128 + 30, 128);
		assertTrue(core[1] > 200 && core[0] > 200);
		assertTrue(halo[0] > 200);
		assertEquals(0, halo[1]);
		assertEquals(0, Pixels.rgb(128 + 60, 128)[0]);
	}
}
