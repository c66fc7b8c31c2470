/*
 * Tests HUD markers: the faders every FadingEntity carries, the planet marker's tinted icon, and
 * the objective indicator's owner colours, stable icon size and name label. objective registers a
 * battle objective spec parsed from inline JSON under the given type and builds an objective of
 * that type at the given point; it is public so other HUD tests can reuse it.
 */
package com.fs.starfarer.combat.hud;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fs.starfarer.GlobalColors;
import com.fs.starfarer.api.combat.BattleObjectiveAPI;
import com.fs.starfarer.combat.CombatEngine;
import com.fs.starfarer.combat.entities.BattleObjective;
import com.fs.starfarer.combat.entities.terrain.Planet;
import com.fs.starfarer.loading.SpecStore;
import com.fs.starfarer.loading.specs.BattleObjectiveSpec;
import com.fs.starfarer.loading.specs.PlanetSpec;
import com.fs.starfarer.testutil.Pixels;

import java.awt.Color;

import org.json.JSONObject;
import org.junit.jupiter.api.Test;
import org.lwjgl.util.vector.Vector2f;

public class HudMarkersTest {

	public static BattleObjective objective(String type, float x, float y) throws Exception {
		SpecStore.putSpec(BattleObjectiveSpec.class, type, new BattleObjectiveSpec(type, new JSONObject(
				"{name:'Nav Buoy', icon:'graphics/fx/circle64.png', sprite:'graphics/fx/circle64.png', spriteScale:1,"
				+ " captureTime:10, battleSizeFractionBonus:0.1, effectClass:'" + TestEffect.class.getName() + "'}")));
		return new BattleObjective(type, new Vector2f(x, y), BattleObjectiveAPI.Importance.NORMAL);
	}

	/**
	 * Minimal objective effect that only supplies a description.
	 */
	public static class TestEffect implements com.fs.starfarer.api.combat.BattleObjectiveEffect {
		public String getLongDescription() {
			return "Ships move faster.";
		}
	}

	@Test
	public void fadingEntityFadersAndHighlightBounce() {
		SpecStore.putSpec(PlanetSpec.class, "rock", new PlanetSpec("rock", "graphics/fx/circle64.png", Color.red));
		PlanetMarker marker = new PlanetMarker(new Planet("rock", 400f, 0f, new Vector2f(1280, 1280)));
		// The main fader starts fully in and the pulse fader is already fading in.
		assertEquals(1f, marker.getMainFader().getBrightness());
		assertTrue(marker.getPulseFader().isFadingIn());
		marker.highlight();
		marker.advance(0.05f);
		// A highlight peaks within 0.05 s and is gone by 0.3 s.
		assertEquals(1f, marker.getHighlightFader().getBrightness(), 1e-5);
		marker.advance(0.25f);
		assertEquals(0f, marker.getHighlightFader().getBrightness(), 1e-5);
		marker.fadeOut();
		marker.advance(1f);
		// Fading out takes two seconds, so after one the main fader is at half, and the marker
		// still counts as lit.
		assertEquals(0.5f, marker.getMainFader().getBrightness(), 1e-5);
		assertTrue(marker.isLit());
	}

	@Test
	public void planetMarkerDrawsItsTintedIconAtTheScaledLocation() {
		SpecStore.putSpec(PlanetSpec.class, "rock", new PlanetSpec("rock", "graphics/fx/circle64.png", Color.red));
		PlanetMarker marker = new PlanetMarker(new Planet("rock", 400f, 0f, new Vector2f(1280, 1280)));
		// The planet marker reports owner 100.
		assertEquals(100, marker.getOwner());
		// Radius 400 at zoom 0.1 gives 40.
		assertEquals(40f, marker.getScaledRadius(0.1f), 1e-4);
		Pixels.clear();
		marker.renderBase(false, 0.1f, 1f);
		assertEquals(255, Pixels.rgb(128, 128)[0]);
		assertEquals(255, Pixels.rgb(128 + 38, 128)[0]);
		// The location 1280 at scale 0.1 maps to pixel 128, and the red-tinted disc reaches 38
		// pixels out but not 43.
		assertEquals(0, Pixels.rgb(128 + 43, 128)[0]);
	}

	@Test
	public void objectiveIndicatorColoursByOwnerAndDrawsItsName() throws Exception {
		CombatEngine.setInstance(new CombatEngine());
		BattleObjective buoy = objective("nav_buoy", 1600f, 2000f);
		ObjectiveIndicator indicator = new ObjectiveIndicator(buoy);
		// At zoom 0.075 the buoy's ring radius is about 38.07, and (1600, 2000) lands at pixel
		// (120, 150).
		assertEquals(38.07f, indicator.getScaledRadius(0.075f), 0.01f);
		assertEquals(100, indicator.getOwner());

		buoy.setOwner(1);
		// The colour follows the owner: owner 1 draws in the hostile colour after an advance.
		indicator.advance(0.1f);
		Pixels.clear();
		indicator.renderIcon(false, 0.075f, 1f);
		int[] hostile = Pixels.rgb(120, 150);
		assertEquals(GlobalColors.HOSTILE.getRed(), hostile[0]);
		assertEquals(GlobalColors.HOSTILE.getGreen(), hostile[1]);

		buoy.setOwner(0);
		Pixels.clear();
		indicator.renderIcon(false, 0.075f, 1f);
		indicator.renderIcon(false, 0.075f, 1f);
		assertEquals(GlobalColors.FRIENDLY.getGreen(), Pixels.rgb(120, 150)[1]);
		// Drawing twice leaves x = 154 dark, so the icon does not grow between calls.
		assertEquals(0, Pixels.rgb(120 + 34, 150)[1], "the icon keeps its size from call to call");

		Pixels.clear();
		indicator.renderLabel(false, 0.075f, 1f);
		boolean drawn = false;
		for (int x = 100; x < 140 && !drawn; x++) {
			// The label row lies 38 for the radius plus 5 more below the icon's centre row of 150.
			drawn = Pixels.rgb(x, 150 - 38 - 5)[1] > 0;
		}
		assertTrue(drawn, "the name is drawn under the ring");
	}
}
