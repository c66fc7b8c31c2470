/*
 * Checks ArmorDamageRenderer on the shared GL display: which armour cells get damage decals, how
 * decals are cut to the hull sprite, and how the two blend modes mix them over the background.
 * damaged() builds the renderer that all three tests use.
 */
package com.fs.starfarer.renderers.damage;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fs.graphics.GraphicsOptions;
import com.fs.graphics.Sprite;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.combat.entities.Ship;
import com.fs.starfarer.combat.entities.ship.ArmorGrid;
import com.fs.starfarer.testutil.Pixels;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.opengl.GL11;

public class ArmorDamageRendererTest {

	/**
	 * Armour is out of 100, so the cells at 50 are at half and (6,6) is at 95 %. (0,0) is down to
	 * 10 % but sits in the outer row.
	 */
	static ArmorDamageRenderer damaged() {
		Ship ship = new Ship(ShipAPI.HullSize.FRIGATE, 0, 60f, 100f);
		ship.setFacing(90f);
		ArmorGrid grid = new ArmorGrid(12, 10, 100f, 10f);
		grid.setArmorValue(5, 5, 50f);
		grid.setArmorValue(8, 7, 50f);
		grid.setArmorValue(6, 6, 95f);
		grid.setArmorValue(0, 0, 10f);
		ship.setArmorGrid(grid);
		ArmorDamageRenderer renderer = new ArmorDamageRenderer(ship);
		renderer.initialize();
		renderer.refreshCells();
		return renderer;
	}

	@AfterEach
	public void normalOverlay() {
		// The flag is static, so it is reset after each test to keep the additive setting from
		// reaching the other tests.
		GraphicsOptions.useSimpleOverlay = false;
	}

	@Test
	public void cellsBelowNinetyPercentArmourGetDecals() {
		ArmorDamageRenderer renderer = damaged();
		assertNotNull(renderer.getCellDamage(5, 5, false));
		assertNotNull(renderer.getCellDamage(8, 7, false));
		assertNull(renderer.getCellDamage(6, 6, false));
		assertNull(renderer.getCellDamage(0, 0, false), "the outer rows are never shown damaged");
	}

	@Test
	public void decalsAreDrawnOnlyInsideTheHull() {
		ArmorDamageRenderer renderer = damaged();
		Sprite hull = new Sprite("graphics/fx/circle64.png");
		hull.setSize(24f, 24f);
		Pixels.clear();
		// Pixels.clear loaded the identity, so this puts the renderer's origin at the display
		// centre.
		GL11.glTranslatef(128, 128, 0);
		renderer.render(hull, 1f);
		assertTrue(Pixels.rgb(128 - 5, 128 + 5)[0] > 100, "the decal inside the hull");
		assertEquals(0, Pixels.rgb(128 + 25, 128 + 25)[0], "the decal outside the hull is cut off");
		assertEquals(0, Pixels.rgb(128 + 40, 128 - 40)[0]);
	}

	@Test
	public void additiveBlendAddsTheDecalToWhatIsBelow() {
		// The flag is set before damaged() builds the renderer.
		GraphicsOptions.useSimpleOverlay = true;
		ArmorDamageRenderer renderer = damaged();
		Sprite hull = new Sprite("graphics/fx/circle64.png");
		renderer.setNormalBlend();
		int normal = renderOverGrey(renderer, hull);
		renderer.setAdditiveBlend();
		int additive = renderOverGrey(renderer, hull);
		// Over the 0.5 grey, normal blend lands between 180 and 200, while additive pushes past
		// 250.
		assertTrue(normal > 180 && normal < 200, "normal blend mixes: " + normal);
		assertTrue(additive > 250, "additive blend adds: " + additive);
	}

	static int renderOverGrey(ArmorDamageRenderer renderer, Sprite hull) {
		Pixels.clear();
		// Pixels.clear sets the GL state and a black background. This grey clear after it gives
		// the background that the blend is measured against.
		GL11.glClearColor(0.5f, 0.5f, 0.5f, 1);
		GL11.glClear(GL11.GL_COLOR_BUFFER_BIT);
		GL11.glTranslatef(128, 128, 0);
		renderer.render(hull, 1f);
		return Pixels.rgb(128 - 5, 128 + 5)[0];
	}
}
