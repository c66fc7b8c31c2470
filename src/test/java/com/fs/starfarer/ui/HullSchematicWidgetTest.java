/*
 * Tests that HullSchematicWidget shows a ship's armour grid in two ways. At zero hitpoints it
 * draws the cells as a flash that spreads outward from the centre, with undamaged cells green and
 * a cell with no armour grey. At high hitpoints it draws a reddish hull inside the sprite's bounds
 * instead. Giving the ship a new grid starts the flash over from the centre.
 */
package com.fs.starfarer.ui;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fs.graphics.Sprite;
import com.fs.starfarer.api.combat.ShipAPI.HullSize;
import com.fs.starfarer.combat.entities.Ship;
import com.fs.starfarer.combat.entities.ship.ArmorGrid;
import com.fs.starfarer.testutil.Pixels;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.lwjgl.opengl.GL11;

public class HullSchematicWidgetTest {

	/**
	 * Renders the widget with its origin in the middle of the display; a 4x4 grid of 10-unit cells
	 * under a 40x40 sprite is laid out at scale 2, so cell (i, j) is centred at 98 + 20 * i.
	 */
	private static void render(HullSchematicWidget widget) {
		// Each render starts from a cleared framebuffer.
		Pixels.clear();
		GL11.glTranslatef(128f, 128f, 0f);
		widget.render(1f);
		// Resets the matrix so that the translation is not added again on the next render.
		GL11.glLoadIdentity();
	}

	private static int[] cell(int i, int j) {
		return Pixels.rgb(98 + 20 * i, 98 + 20 * j);
	}

	@Test
	public void flashesCellsFromTheCentreColouredByArmourInsideTheShip(@TempDir File dir) throws Exception {
		Ship ship = new Ship(HullSize.FRIGATE, 0, 10f, 100f);
		ship.setSprite(new Sprite(WidgetPixels.whiteImage(dir, 40, 40)));
		// Four by four cells with full armour, matching the 40x40 sprite.
		ship.setArmorGrid(new ArmorGrid(4, 4, 100f, 10f));
		ship.setHitpoints(0f);
		HullSchematicWidget widget = new HullSchematicWidget(100f, 100f);
		widget.setShip(ship);
		// 0.07 s in, the flash has reached inner cell (1, 1) but not corner cell (0, 0).
		widget.advance(0.07f);
		render(widget);
		assertTrue(cell(1, 1)[1] > 15);
		assertTrue(cell(0, 0)[1] < 8);

		widget.advance(1f);
		// With one cell at zero armour, an intact cell is clearly green and the broken one has
		// about equal red and green.
		ship.getArmorGrid().setArmorValue(3, 3, 0f);
		render(widget);
		int[] full = cell(0, 0), broken = cell(3, 3);
		assertTrue(full[1] > full[0] + 50);
		assertEquals(broken[0], broken[1], 2);

		// At 1000 hitpoints the area 35 pixels right of centre is red and 45 pixels right is
		// black; the sprite is 80 wide at scale 2, so its edge is 40 pixels out.
		ship.setHitpoints(1000f);
		render(widget);
		assertTrue(Pixels.rgb(128 + 35, 128)[0] > 150);
		assertArrayEquals(new int[] {0, 0, 0}, Pixels.rgb(128 + 45, 128));

		ship.setHitpoints(0f);
		ship.setArmorGrid(new ArmorGrid(4, 4, 100f, 10f));
		// After a new grid, these two advances start the flash over, so the corner is dark again
		// while cell (2, 2) is lit.
		widget.advance(1f);
		widget.advance(0.07f);
		render(widget);
		assertTrue(cell(0, 0)[1] < 8);
		assertTrue(cell(2, 2)[1] > 15);
	}
}
