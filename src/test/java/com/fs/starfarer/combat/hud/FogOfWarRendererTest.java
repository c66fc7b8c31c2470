/*
 * Tests FogOfWarRenderer's tile visibility: which ships reveal around them, how negative and
 * out-of-map points map to tiles, the fog-off setting, and the darkening drawn on the warroom map.
 * Each test builds a fresh engine with an 8000-unit square map, and the global fogOfWar setting is
 * put back to true after each test because one test turns it off.
 */
package com.fs.starfarer.combat.hud;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.combat.CombatEngine;
import com.fs.starfarer.combat.entities.FighterWing;
import com.fs.starfarer.combat.entities.Ship;
import com.fs.starfarer.combat.map.BattleMap;
import com.fs.starfarer.settings.StarfarerSettings;
import com.fs.starfarer.testutil.Pixels;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.opengl.GL11;

public class FogOfWarRendererTest {

	CombatEngine engine;
	BattleMap map;

	@BeforeEach
	public void engine() {
		engine = new CombatEngine();
		CombatEngine.setInstance(engine);
		map = new BattleMap();
		map.setBounds(-4000, 4000, -4000, 4000);
		engine.setCombatMap(map);
	}

	@AfterEach
	public void fogOn() {
		StarfarerSettings.getSettings().put("fogOfWar", true);
	}

	Ship ship(int owner, float x, float y, ShipAPI.HullSize size) {
		// Sight radius is scaled to a tenth so each ship reveals only a small area, and the ship
		// is added and the adds executed so updateVisibility can find it.
		Ship ship = new Ship(size, owner, 50f, 100f);
		ship.getLocation().set(x, y);
		ship.getStats().getSightRadiusMod().modifyMult("test", 0.1f);
		engine.addObject(ship);
		engine.executeAdds();
		return ship;
	}

	@Test
	public void playersShipsRevealTheirSurroundings() {
		FogOfWarRenderer fog = new FogOfWarRenderer(map, 0);
		Ship own = ship(0, 2000, 2000, ShipAPI.HullSize.FRIGATE);
		ship(1, -2000, -2000, ShipAPI.HullSize.FRIGATE);
		ship(0, 2000, -2000, ShipAPI.HullSize.FRIGATE).setHulk(true);
		Ship leader = ship(0, -2000, 2000, ShipAPI.HullSize.FIGHTER);
		Ship wingman = ship(0, 0, -3000, ShipAPI.HullSize.FIGHTER);
		FighterWing wing = new FighterWing(own, null);
		wing.addMember(leader);
		wing.addMember(wingman);
		leader.setWing(wing);
		wingman.setWing(wing);
		// Nothing is visible until the first update.
		assertFalse(fog.isVisible(2000, 2000));

		fog.updateVisibility();
		assertTrue(fog.isVisible(own.getLocation()));
		// A point about 450 from the ship lies inside its reduced sight, while one 1000 away does
		// not.
		assertTrue(fog.isVisible(2200, 2400));
		assertFalse(fog.isVisible(2000, 1000));
		assertFalse(fog.isVisible(-2000, -2000), "enemy ships reveal nothing");
		assertFalse(fog.isVisible(2000, -2000), "hulks reveal nothing");
		// Of the two fighters, only the first one added to the wing reveals.
		assertTrue(fog.isVisible(-2000, 2000), "wing leaders reveal");
		assertFalse(fog.isVisible(0, -3000), "other fighters do not");

		Ship enemy = ship(1, -2000, -2000, ShipAPI.HullSize.FRIGATE);
		assertFalse(fog.isVisible(enemy));
		engine.getVeryRecentCornerCheeseTargets().add(enemy);
		// An enemy in the engine's recent corner-cheese list counts as visible even under fog.
		assertTrue(fog.isVisible(enemy));

		own.getLocation().set(-3000, -3000);
		fog.updateVisibility();
		// Visibility is rebuilt on each update, so tiles no longer covered go dark again.
		assertFalse(fog.isVisible(2000, 2000), "tiles are hidden again once no ship covers them");
	}

	@Test
	public void negativeCoordinatesAreRevealedInTheTileTheyAreReadFrom() {
		FogOfWarRenderer fog = new FogOfWarRenderer(map, 0);
		// The reveal at (-700, -1200) covers its own point but not one 400 units to the right.
		fog.revealAroundPoint(this, -700f, -1200f, 100f);
		assertTrue(fog.isVisible(-700f, -1200f));
		assertFalse(fog.isVisible(-300f, -1200f));
	}

	@Test
	public void pointsJustPastTheLeftOrBottomEdgeRevealNothing() {
		FogOfWarRenderer fog = new FogOfWarRenderer(map, 0);
		fog.revealAroundPoint(this, -4300f, 0f, 100f);
		fog.revealAroundPoint(this, 0f, -4300f, 100f);
		// Points 300 outside the left and bottom edges reveal no tile, not even the edge tiles 100
		// inside the map.
		assertFalse(fog.isVisible(-3900f, 0f));
		assertFalse(fog.isVisible(0f, -3900f));
	}

	@Test
	public void withFogOffEverythingIsVisible() {
		StarfarerSettings.getSettings().put("fogOfWar", false);
		FogOfWarRenderer fog = new FogOfWarRenderer(map, 0);
		// With the setting off every point is visible, before and after an update.
		assertTrue(fog.isVisible(-3900, 3900));
		fog.updateVisibility();
		assertTrue(fog.isVisible(3900, -3900));
	}

	@Test
	public void warroomFogDarkensTheMapOutsideTheReveals() {
		map.setBounds(-1000, 1000, -1000, 1000);
		FogOfWarRenderer fog = new FogOfWarRenderer(map, 0);
		// On a 2000-unit map, a reveal of radius 250 around (500, 500) is faded in for 0.25 s.
		fog.revealAroundPoint(this, 500, 500, 250);
		fog.advance(0.25f);
		Pixels.clear();
		GL11.glClearColor(1, 1, 1, 0);
		GL11.glClear(GL11.GL_COLOR_BUFFER_BIT);
		GL11.glTranslatef(128, 128, 0);
		// At zoom 0.1 with the origin moved to pixel 128, world (500, 500) lands at (178, 178) and
		// (-500, -500) at (78, 78).
		fog.renderForWarroom(null, 0.1f, 0.1f);
		// All colour channels are re-enabled before reading back.
		GL11.glColorMask(true, true, true, true);
		int fogged = Pixels.rgb(128 - 50, 128 - 50)[0];
		// Over a white clear, the fogged tile darkens red to about 155, the revealed tile stays
		// white, and x = -1100, past the map's -1000 edge, is left untouched.
		assertTrue(fogged > 140 && fogged < 170, "fogged: " + fogged);
		assertEquals(255, Pixels.rgb(128 + 50, 128 + 50)[0], "revealed");
		assertEquals(255, Pixels.rgb(128 - 110, 128)[0], "outside the map");

		// After another 1.1 s the reveal has faded and its area darkens again.
		fog.advance(1f);
		fog.advance(0.1f);
		Pixels.clear();
		GL11.glTranslatef(128, 128, 0);
		GL11.glClearColor(1, 1, 1, 0);
		GL11.glClear(GL11.GL_COLOR_BUFFER_BIT);
		fog.renderForWarroom(null, 0.1f, 0.1f);
		GL11.glColorMask(true, true, true, true);
		assertTrue(Pixels.rgb(128 + 50, 128 + 50)[0] < 170, "the reveal faded out");
	}
}
