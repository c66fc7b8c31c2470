/*
 * Renders a frigate's shield band, with the hull outline 50 px from the centre here, after half a
 * second of advance. The band is bright red on the outline to the right and below, under half as
 * bright 30 px out, and dark at the centre and 75 px out.
 */
package com.fs.starfarer.renderers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.combat.entities.Ship;
import com.fs.starfarer.testutil.Pixels;

import java.awt.Color;

import org.junit.jupiter.api.Test;

public class RadialShieldRendererTest {

	@Test
	public void bandIsBrightestOnTheHullOutline() {
		Ship ship = new Ship(ShipAPI.HullSize.FRIGATE, 0, 50f, 100f);
		ship.getLocation().set(128, 128);
		RadialShieldRenderer renderer = new RadialShieldRenderer(ship);
		renderer.advance(0.5f);
		Pixels.clear();
		renderer.render(ship, 128, 128, 190f, 200f, Color.red, 1f);
		int onOutline = Pixels.rgb(128 + 50, 128)[0];
		assertTrue(onOutline > 200, "on the outline: " + onOutline);
		assertTrue(Pixels.rgb(128, 128 - 50)[0] > 200);
		assertTrue(Pixels.rgb(128 + 30, 128)[0] < onOutline / 2);
		assertEquals(0, Pixels.rgb(128, 128)[0]);
		assertEquals(0, Pixels.rgb(128 + 75, 128)[0]);
	}
}
