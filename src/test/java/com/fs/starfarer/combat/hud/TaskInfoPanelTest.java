/*
 * Checks what TaskInfoPanel.syncWith builds for three kinds of selection: a deployed fleet member,
 * a battle objective and a battlefield waypoint. Member entries are built from a variant placed in
 * the shared SpecStore. The objective and waypoint tests first install a fresh CombatEngine
 * holding a BattleMap. One panel is reused across several syncWith calls to show that each call
 * leaves exactly one child.
 */
package com.fs.starfarer.combat.hud;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.fleet.FleetMemberType;
import com.fs.starfarer.api.loading.Description;
import com.fs.starfarer.campaign.fleet.FleetMember;
import com.fs.starfarer.combat.CombatEngine;
import com.fs.starfarer.combat.CombatFleetManager;
import com.fs.starfarer.combat.entities.BattlefieldWaypoint;
import com.fs.starfarer.combat.entities.Ship;
import com.fs.starfarer.combat.map.BattleMap;
import com.fs.starfarer.loading.SpecStore;
import com.fs.starfarer.loading.specs.HullVariantSpec;
import com.fs.starfarer.loading.specs.ShipHullSpec;
import com.fs.starfarer.ui.UIElement;
import com.fs.starfarer.ui.impl.StandardTooltipV2;

import org.junit.jupiter.api.Test;
import org.lwjgl.util.vector.Vector2f;

public class TaskInfoPanelTest {

	/**
	 * Builds a deployed frigate entry whose variant is stored under "scout_std". Setting limited
	 * adds the "ship_limited_tooltip" tag to the variant. The first test expects that tag to swap
	 * the full member tooltip for one built from the ship's description.
	 */
	static CombatFleetManager.DeployedEntry entry(boolean limited) {
		HullVariantSpec variant = new HullVariantSpec("scout_std", new ShipHullSpec("scout", 5));
		if (limited) variant.addTag("ship_limited_tooltip");
		SpecStore.putSpec(HullVariantSpec.class, "scout_std", variant);
		FleetMember member = new FleetMember(0, "scout_std", FleetMemberType.SHIP);
		return new CombatFleetManager.DeployedEntry(member, new Ship(ShipAPI.HullSize.FRIGATE, 0, 50f, 100f), 1f);
	}

	@Test
	public void memberShowsItsShipIconWithTheFullOrTheLimitedTooltip() {
		TaskInfoPanel panel = new TaskInfoPanel();
		CombatFleetManager.DeployedEntry entry = entry(false);
		// Without the tag, the panel is expected to hold a single ShipIconWidget, 200 wide at x 0.
		// Its FleetMemberTooltip carries the same member and the ship's current CR.
		panel.syncWith(entry);
		assertEquals(1, panel.getChildren().size());
		UIElement icon = panel.getChildren().get(0);
		assertTrue(icon instanceof ShipIconWidget);
		assertEquals(200f, icon.getWidth());
		assertEquals(0f, icon.getPosition().getX());
		StandardTooltipV2.FleetMemberTooltip full = (StandardTooltipV2.FleetMemberTooltip) icon.getTooltip();
		assertEquals(entry.getMember(), full.getMember());
		assertEquals(entry.getShip().getCurrentCR(), full.getParams().getCurrentCR());

		// The limited tooltip reads the Description stored under the hull id plus "_SHIP". After
		// show() fills it, text2 becomes the title and text3 the first paragraph.
		Description desc = new Description("scout", Description.Type.SHIP);
		desc.setText2("Scout-class frigate");
		desc.setText3("A fast frigate.");
		SpecStore.putSpec(Description.class, "scout_SHIP", desc);
		panel.syncWith(entry(true));
		assertEquals(1, panel.getChildren().size(), "the panel is cleared first");
		StandardTooltipV2 limited = panel.getChildren().get(0).getTooltip();
		limited.show();
		assertEquals("Scout-class frigate", limited.getTitle());
		assertEquals("A fast frigate.", limited.getParas().get(0));
	}

	@Test
	public void objectiveAndWaypointGetTextBlocksSizedToTheirLines() throws Exception {
		// A fresh engine and map are installed before syncing an objective built by
		// HudMarkersTest.objective from the "nav_buoy" spec.
		CombatEngine.setInstance(new CombatEngine());
		CombatEngine.getInstance().setCombatMap(new BattleMap());
		TaskInfoPanel panel = new TaskInfoPanel();
		panel.syncWith(HudMarkersTest.objective("nav_buoy", 0, 0));
		UIElement block = panel.getChildren().get(0);
		assertEquals(300f, block.getWidth());
		// The objective block is expected to be 300 wide and 49 tall (17 + 15 + 17).
		assertEquals(17f + 15f + 17f, block.getHeight());

		panel.syncWith(new BattlefieldWaypoint(0, new Vector2f(), false));
		UIElement waypoint = panel.getChildren().get(0);
		// The waypoint block is narrower at 200. Its height is 17 + 15 + 34 = 66, one 17 more than
		// the objective, because its second line wraps.
		assertEquals(200f, waypoint.getWidth());
		assertEquals(17f + 15f + 2 * 17f, waypoint.getHeight(), "the second line is wrapped to the width");
	}

	@Test
	public void aNewSelectionReplacesWhatThePanelShowed() throws Exception {
		CombatEngine.setInstance(new CombatEngine());
		CombatEngine.getInstance().setCombatMap(new BattleMap());
		TaskInfoPanel panel = new TaskInfoPanel();
		// The panel goes from a member to an objective to a waypoint. After each switch only the
		// new content remains, so the ship icon is gone once the objective is synced.
		panel.syncWith(entry(false));
		panel.syncWith(HudMarkersTest.objective("nav_buoy", 0, 0));
		assertEquals(1, panel.getChildren().size());
		assertFalse(panel.getChildren().get(0) instanceof ShipIconWidget);
		panel.syncWith(new BattlefieldWaypoint(0, new Vector2f(), false));
		assertEquals(1, panel.getChildren().size());
	}
}
