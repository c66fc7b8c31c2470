/*
 * Tests SelectionOverlay, which keeps the selected HUD icons, looks them up in an IconRegistry
 * keyed by entity, and answers which fleet member and task are selected. scene builds a fresh
 * engine with a map and player fog, deploys a frigate at (1280, 1280) through fleet manager 0 so
 * it has a deployed entry, creates a buoy objective, and registers one icon for each.
 */
package com.fs.starfarer.combat.hud;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.fleet.FleetMemberType;
import com.fs.starfarer.campaign.CampaignEngine;
import com.fs.starfarer.campaign.fleet.FleetMember;
import com.fs.starfarer.combat.CombatEngine;
import com.fs.starfarer.combat.CombatFleetManager;
import com.fs.starfarer.combat.entities.BattleObjective;
import com.fs.starfarer.combat.entities.Ship;
import com.fs.starfarer.combat.map.BattleMap;
import com.fs.starfarer.loading.SpecStore;
import com.fs.starfarer.loading.specs.HullVariantSpec;
import com.fs.starfarer.loading.specs.ShipHullSpec;
import com.fs.starfarer.testutil.Pixels;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.util.vector.Vector2f;

public class SelectionOverlayTest {

	/**
	 * Minimal FadingEntity for a ship: forced fully visible at once, sized by collision radius
	 * times zoom, and drawing nothing itself.
	 */
	static class ShipMarker extends FadingEntity {
		Ship ship;
		ShipMarker(Ship ship) {
			this.ship = ship;
			getMainFader().forceIn();
		}
		public int getOwner() {
			return ship.getOwner();
		}
		public float getScaledRadius(float zoomLevel) {
			return ship.getCollisionRadius() * zoomLevel;
		}
		public Object getEntity() {
			return ship;
		}
		public Vector2f getLocation() {
			return ship.getLocation();
		}
		public void renderBase(boolean minimal, float sizeMult, float alphaMult) {
		}
		public void renderIcon(boolean minimal, float sizeMult, float alphaMult) {
		}
		public void renderLabel(boolean minimal, float sizeMult, float alphaMult) {
		}
	}

	CombatEngine engine;
	IconRegistry registry;
	Ship ship;
	CombatFleetManager.DeployedEntry entry;
	ShipMarker shipIcon;
	ObjectiveIndicator buoyIcon;
	BattleObjective buoy;

	@BeforeEach
	public void scene() throws Exception {
		engine = new CombatEngine();
		CombatEngine.setInstance(engine);
		BattleMap map = new BattleMap();
		map.setBounds(-4000, 4000, -4000, 4000);
		engine.setCombatMap(map);
		engine.setPlayerPOVFog(new FogOfWarRenderer(map, 0));
		ship = new Ship(ShipAPI.HullSize.FRIGATE, 0, 400f, 100f);
		ship.getLocation().set(1280, 1280);
		SpecStore.putSpec(HullVariantSpec.class, "scout", new HullVariantSpec("scout", new ShipHullSpec("scout", 5)));
		entry = engine.getFleetManager(0).addDeployed(new FleetMember(0, "scout", FleetMemberType.SHIP), ship, 1f);
		engine.addObject(ship);
		engine.executeAdds();
		buoy = HudMarkersTest.objective("nav_buoy", 100, 100);
		registry = new IconRegistry();
		shipIcon = new ShipMarker(ship);
		buoyIcon = new ObjectiveIndicator(buoy);
		registry.getIcons().put(ship, shipIcon);
		registry.getIcons().put(buoy, buoyIcon);
	}

	@Test
	public void showHideClearAndQueries() {
		SelectionOverlay overlay = new SelectionOverlay(registry);
		overlay.show(shipIcon);
		assertSame(shipIcon, overlay.getSingleIcon());
		// A lone ship icon yields its deployed entry both as the selected fleet member and as the
		// selected task.
		assertSame(entry, overlay.getSelectedFleetMember());
		assertSame(entry, overlay.getSelectedTask());
		assertEquals(1, overlay.getSelectedFleetMembers().size());
		assertTrue(overlay.containsEntity(ship));

		overlay.showIcon(buoyIcon, false);
		overlay.showIcon(buoyIcon, false);
		// Showing the same icon twice adds it once, and with two icons there is no single icon.
		assertEquals(2, overlay.getIcons().size());
		assertNull(overlay.getSingleIcon());

		shipIcon.setSelected(true);
		overlay.hide(shipIcon);
		assertFalse(shipIcon.isSelected());
		// Hiding the ship icon clears its selected flag and leaves the buoy as the selected task,
		// with no fleet member.
		assertSame(buoy, overlay.getSelectedTask());
		assertNull(overlay.getSelectedFleetMember());

		overlay.showTask(entry, true);
		// Selecting by task finds the ship's icon through its deployed entry.
		assertSame(shipIcon, overlay.getSingleIcon());
		overlay.clearSelection();
		assertTrue(overlay.getIcons().isEmpty());
		// Clearing removes every icon and the selected task.
		assertNull(overlay.getSelectedTask());
	}

	@Test
	public void anEntityThatLeavesTheRegistryIsDropped() {
		SelectionOverlay overlay = new SelectionOverlay(registry);
		overlay.show(shipIcon);
		overlay.advance(0.1f);
		assertTrue(overlay.containsIcon(shipIcon));
		registry.getIcons().remove(ship);
		overlay.advance(0.05f);
		// The next advance drops an icon whose entity is no longer in the registry, and the fleet
		// member selection goes with it.
		assertFalse(overlay.containsIcon(shipIcon));
		assertNull(overlay.getSelectedFleetMember());
	}

	@Test
	public void bracketsAreDrawnAroundTheSelection() {
		engine.getPlayerPOVFog().updateVisibility();
		CampaignEngine campaign = new CampaignEngine();
		CampaignEngine.setInstance(campaign);
		// The bracket drawing reads control groups from the campaign engine's UI data, so a
		// campaign instance with this member in group 2 is set first.
		campaign.getUIData().getControlGroups().setGroupIndex(entry.getMember(), 2);
		SelectionOverlay overlay = new SelectionOverlay(registry);
		overlay.show(shipIcon);
		overlay.advance(0.2f);
		Pixels.clear();
		overlay.render(0.1f, 1f);
		// Half the bracket box is (15 + 2 * 40) / 2, which is 47 in integer division, where 40 is
		// the 400 radius at zoom 0.1.
		int half = (15 + 40 * 2) / 2;
		assertTrue(Pixels.rgb(128 - half - 1, 128)[2] > 100, "left edge");
		assertTrue(Pixels.rgb(128 + half, 128 + half - 3)[2] > 100, "right edge");
		assertEquals(0, Pixels.rgb(128, 128)[2]);
		assertEquals(0, Pixels.rgb(128, 128 + half)[2], "the brackets leave the middle of the top edge open");
		// The group number is looked for in a small area above the box's top-left corner.
		assertTrue(Pixels.maxRed(128 - half + 4, 128 + half + 2 - 7, 5) > 100, "the control group number above the top left");
		// The campaign instance is cleared so later tests do not see it.
		CampaignEngine.setInstance(null);
	}
}
