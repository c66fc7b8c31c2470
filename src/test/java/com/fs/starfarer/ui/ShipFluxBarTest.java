/*
 * Checks ShipFluxBar. With no ship, the fill colour is taken from the fill level. With an EMP'd
 * ship, the fill is drawn with a flashing tint. The ship's hard flux is marked on the bar as the
 * minimum flux. drawLabel draws the percentage as ProgressBar's does.
 */
package com.fs.starfarer.ui;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fs.starfarer.api.combat.ShipAPI.HullSize;
import com.fs.starfarer.combat.entities.Ship;
import com.fs.starfarer.testutil.Pixels;

import java.awt.Color;
import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class ShipFluxBarTest {

	@Test
	public void tintsByFluxFlashesUnderEmpAndMarksMinimumFlux(@TempDir File dir) throws Exception {
		Pixels.clear();
		ShipFluxBar bar = new ShipFluxBar(WidgetPixels.whiteImage(dir, 16, 16), null, Color.white, 10f, 100f,
				ProgressBar.Orientation.VERTICAL);
		// With no ship set, a 0.9 fill comes out as (255, 51, 0).
		bar.render(0.9f, 100f, 20f, 1f);
		assertArrayEquals(new int[] {255, 51, 0}, Pixels.rgb(105, 30));

		Ship ship = new Ship(HullSize.FRIGATE);
		ship.setMaxFlux(1000f);
		ship.setHardFlux(500f);
		// A ship under EMP with half of its max flux as hard flux.
		ship.setEMPed(true);
		bar.setShip(ship);
		bar.render(0.25f, 20f, 20f, 1f);
		int[] flashed = Pixels.rgb(25, 30);
		// The EMP flash shows as about (191, 255, 64) inside the quarter fill.
		assertEquals(127 + 64, flashed[0], 2);
		assertEquals(255, flashed[1]);
		assertEquals(64, flashed[2], 2);
		// Hard flux 500 of 1000 puts the mark at half of the 100-long bar, near y 70, so y 68 is
		// white while y 80 beyond it stays black.
		assertArrayEquals(new int[] {255, 255, 255}, Pixels.rgb(25, 68));
		assertArrayEquals(new int[] {0, 0, 0}, Pixels.rgb(25, 80));
	}

	@Test
	public void drawLabelDrawsThePercentage(@TempDir File dir) throws Exception {
		Pixels.clear();
		ShipFluxBar bar = new ShipFluxBar(WidgetPixels.whiteImage(dir, 16, 16), "graphics/fonts/victor14.fnt",
				Color.green, 10f, 100f, ProgressBar.Orientation.HORIZONTAL);
		bar.drawLabel(0.5f, 20f, 200f, 1f);
		assertTrue(WidgetPixels.anyPixel(20, 186, 80, 200, Color.green));
	}
}
