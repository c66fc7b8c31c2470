/*
 * Builds fleet, objective and text markers and checks the colour, facing and size that each gives
 * its inner widget. It also checks that applyWhiteTint turns the widget white and that resetColor
 * brings back the marker's own colour. The widgets are private fields, so the widget helper reads
 * them by reflection.
 */
package com.fs.starfarer.fleetmarkers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fs.starfarer.GlobalColors;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.fleet.FleetMemberType;
import com.fs.starfarer.campaign.fleet.FleetMember;
import com.fs.starfarer.combat.CombatFleetManager;
import com.fs.starfarer.combat.entities.BattleObjective;
import com.fs.starfarer.combat.entities.Ship;
import com.fs.starfarer.combat.hud.HudMarkersTest;
import com.fs.starfarer.loading.SpecStore;
import com.fs.starfarer.loading.specs.HullVariantSpec;
import com.fs.starfarer.loading.specs.ShipHullSpec;
import com.fs.starfarer.ui.icons.ObjectiveIcon;
import com.fs.starfarer.ui.icons.ShipIcon;

import java.awt.Color;
import java.lang.reflect.Field;

import org.junit.jupiter.api.Test;

public class MarkersTest {

	/**
	 * TextMarker keeps its widget in a field named label and the other markers in one named
	 * widget. getDeclaredField sees only fields declared on the marker's own class, so the field
	 * must sit on the concrete marker class.
	 */
	static Object widget(Object marker) throws Exception {
		Field f = marker.getClass().getDeclaredField(marker instanceof TextMarker ? "label" : "widget");
		f.setAccessible(true);
		return f.get(marker);
	}

	@Test
	public void fleetMarkerTakesOwnerColourAndFacesBySide() throws Exception {
		// The "scout" variant is registered in SpecStore before the fleet members that name it are
		// built.
		SpecStore.putSpec(HullVariantSpec.class, "scout", new HullVariantSpec("scout", new ShipHullSpec("scout", 5)));
		// Owners 0 and 1 stand for the two sides. The first marker must take the friendly colour
		// and face 0 degrees, and the second the hostile colour and face 180, so the two sides
		// point opposite ways.
		FleetMarker own = new FleetMarker(new FleetMember(0, "scout", FleetMemberType.SHIP), 32f, 0);
		FleetMarker enemy = new FleetMarker(new FleetMember(1, "scout", FleetMemberType.SHIP), 32f, 0);
		ShipIcon ownIcon = (ShipIcon) widget(own);
		assertEquals(GlobalColors.FRIENDLY, ownIcon.getColor());
		assertEquals(0f, ownIcon.getFacing());
		assertEquals(GlobalColors.HOSTILE, ((ShipIcon) widget(enemy)).getColor());
		assertEquals(180f, ((ShipIcon) widget(enemy)).getFacing());
		// The 32 passed to the constructor becomes both the marker's size and its height.
		assertEquals(32f, own.getSize());
		assertEquals(32f, own.getHeight());

		// Tinting and resetting act on the same icon object fetched earlier, so the marker
		// recolours its widget in place rather than replacing it.
		own.applyWhiteTint();
		assertEquals(Color.white, ownIcon.getColor());
		own.resetColor();
		assertEquals(GlobalColors.FRIENDLY, ownIcon.getColor());

		// An allied ship passed in through a DeployedEntry must take the ally colour rather than
		// the friendly one, and its icon must show that very ship.
		Ship allyShip = new Ship(ShipAPI.HullSize.FRIGATE, 0, 50f, 100f);
		allyShip.setAlly(true);
		FleetMarker ally = new FleetMarker(new CombatFleetManager.DeployedEntry(null, allyShip, 1f), 32f, 0);
		assertEquals(GlobalColors.allyColor, ((ShipIcon) widget(ally)).getColor());
		assertEquals(allyShip, ((ShipIcon) widget(ally)).getShown());
	}

	@Test
	public void objectiveMarkerTintsAndResets() throws Exception {
		// Owner 1 puts the buoy on the hostile side, so the icon starts hostile-coloured and
		// resetColor must return to that colour, not to white.
		BattleObjective buoy = HudMarkersTest.objective("nav_buoy", 0, 0);
		buoy.setOwner(1);
		ObjectiveMarker marker = new ObjectiveMarker(buoy, 20f);
		ObjectiveIcon icon = (ObjectiveIcon) widget(marker);
		assertEquals(GlobalColors.HOSTILE, icon.getColor());
		marker.applyWhiteTint();
		assertEquals(Color.white, icon.getColor());
		marker.resetColor();
		assertEquals(GlobalColors.HOSTILE, icon.getColor());
	}

	@Test
	public void textMarkerIsSizedByItsLabel() throws Exception {
		TextMarker short1 = new TextMarker("W", "graphics/fonts/victor14.fnt", Color.red);
		TextMarker long1 = new TextMarker("WWWW", "graphics/fonts/victor14.fnt", Color.red);
		assertTrue(short1.getSize() > 0);
		// Four W's must measure four times one W, allowing 4 units of slack, so the marker's size
		// follows its label's width.
		assertEquals(4 * short1.getSize(), long1.getSize(), 4f);
		// The height is checked as 17 for this font.
		assertEquals(17f, long1.getHeight());
		long1.applyWhiteTint();
		assertEquals(Color.white, ((com.fs.graphics.text.TextLabel) widget(long1)).getColor());
		long1.resetColor();
		// resetColor restores the colour given to the constructor, red here.
		assertEquals(Color.red, ((com.fs.graphics.text.TextLabel) widget(long1)).getColor());
	}
}
