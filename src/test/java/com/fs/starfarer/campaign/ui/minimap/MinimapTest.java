/*
 * Checks star markers and links on the minimap: size, colour and tooltip taken from the star,
 * hover highlighting, click selection and pulsing links. minimap builds a 200 by 200 map whose
 * delegate records each selected star in the selected list. star makes a star inside a new system
 * named Marrow and sets it as the system's star only when primary is true. send delivers input
 * through the marker's parent map, the same path a real event takes.
 */
package com.fs.starfarer.campaign.ui.minimap;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fs.starfarer.api.impl.campaign.procgen.StarSystemGenerator.StarSystemType;
import com.fs.starfarer.campaign.CampaignPlanet;
import com.fs.starfarer.campaign.StarSystem;
import com.fs.starfarer.loading.specs.PlanetSpec;
import com.fs.starfarer.testutil.GLTestDisplay;
import com.fs.starfarer.testutil.Pixels;
import com.fs.starfarer.util.InputTypes.InputEvent;
import com.fs.starfarer.util.InputTypes.InputEventList;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.lwjgl.opengl.GL11;

public class MinimapTest {

	/**
	 * JUnit creates a new test instance for each test method by default, so this list starts empty
	 * in every test.
	 */
	private final List<CampaignPlanet> selected = new ArrayList<CampaignPlanet>();

	private Minimap minimap(boolean selectable) {
		Minimap.Config config = new Minimap.Config();
		config.selectable = selectable;
		Minimap map = new Minimap(config, new Minimap.Delegate() {
			public void selectStar(CampaignPlanet star) {
				selected.add(star);
			}
		});
		map.setSize(200, 200);
		return map;
	}

	private static CampaignPlanet star(StarSystemType type, Color color, float radius, boolean primary) {
		StarSystem system = new StarSystem("Marrow");
		system.setType(type);
		CampaignPlanet star = new CampaignPlanet(new PlanetSpec(color), radius);
		star.setContainingLocation(system);
		// Only a primary star is set as its system's star; the secondary marker below gets no
		// tooltip.
		if (primary) system.setStar(star);
		return star;
	}

	private static void send(StarMarker marker, InputEvent event) {
		InputEventList events = new InputEventList();
		events.add(event);
		marker.getParent().processInput(events);
	}

	@Test
	public void markerSizeColourAndTooltipComeFromTheStar() {
		Minimap map = minimap(false);
		StarMarker marker = new StarMarker(star(StarSystemType.SINGLE, new Color(100, 50, 20), 625, true), map);
		// radius 625 is halfway from 250 to 1000: the minimum plus half the factor
		assertEquals(6f + 0.5f * 6f, marker.getSize());
		assertEquals(new Color(100, 50, 20), marker.getColor());
		map.add(marker).inBL(50, 50);
		marker.getTooltip().show();
		// The tooltip sits 2 to the left of the marker's x of 50.
		assertEquals(50f - 2f, marker.getTooltip().getPosition().getX());
		assertEquals("Marrow", marker.getTooltip().getParas().get(0));

		StarMarker nebula = new StarMarker(star(StarSystemType.NEBULA, new Color(100, 50, 20), 100, true), map);
		// A nebula of radius 100 gets the minimum 6 plus twice the factor of 6, i.e. 18, and its
		// colour is raised from (100, 50, 20) to (155, 77, 31).
		assertEquals(6f + 2f * 6f, nebula.getSize());
		assertEquals(new Color(155, 77, 31), nebula.getColor());

		StarMarker secondary = new StarMarker(star(StarSystemType.SINGLE, Color.white, 100, false), map);
		// Radius 100 is below 250, so the marker keeps the minimum size of 6.
		assertEquals(6f, secondary.getSize());
		assertNull(secondary.getTooltip());
		map.add(secondary).inBL(100, 100);
		// no tooltip and not selectable: hovering does nothing
		send(secondary, InputEvent.mouseMove(102, 102));
		assertFalse(secondary.isHighlighted());
	}

	@Test
	public void markerDrawsInItsStarsColour() {
		Pixels.clear();
		Minimap map = minimap(false);
		StarMarker marker = new StarMarker(star(StarSystemType.SINGLE, new Color(200, 100, 50), 1000, false), map);
		map.add(marker).inBL(40, 40);
		marker.render(1f);
		// Radius 1000 gives 6 plus 6, i.e. 12, so a marker placed at 40,40 spans to 52 and (46,
		// 46) is its centre.
		assertArrayEquals(new int[] {200, 100, 50}, Pixels.rgb(46, 46));
	}

	@Test
	public void hoverHighlightsAndClickSelectsWhenSelectable() {
		GLTestDisplay.ensure();
		Minimap map = minimap(true);
		CampaignPlanet star = star(StarSystemType.NEBULA, new Color(100, 50, 20), 625, false);
		StarMarker marker = new StarMarker(star, map);
		StarMarker other = new StarMarker(star(StarSystemType.SINGLE, Color.white, 625, false), map);
		map.add(marker).inBL(20, 20);
		map.add(other).inBL(100, 100);

		send(marker, InputEvent.mouseMove(25, 25));
		assertTrue(marker.isHighlighted());
		// Hovering moves the marker to the end of the map's children, so it is drawn after the
		// other marker.
		assertSame(marker, map.getChildren().get(1));
		map.advance(0.25f);
		float brightness = marker.getHighlightPulse().getBrightness();
		// 0.25 s of highlight brings the pulse to about half brightness.
		assertEquals(0.5f, brightness, 0.01f);
		send(marker, InputEvent.mouseMove(26, 26));
		// Moving within the marker keeps the pulse where it is instead of restarting it.
		assertEquals(brightness, marker.getHighlightPulse().getBrightness());

		marker.render(1f);
		assertEquals(Color.white, marker.getSprite().getColor());
		assertTrue(marker.getSprite().isAdditiveBlend());
		// While highlighted the sprite is drawn white, additive and rotated by 45 degrees.
		assertEquals(45f, marker.getSprite().getAngle());

		send(marker, InputEvent.mouseMove(150, 10));
		assertFalse(marker.isHighlighted());
		// Leaving resets the pulse to 0 at once, and the next render goes back to the star colour
		// with normal blending.
		assertEquals(0f, marker.getHighlightPulse().getBrightness());
		marker.render(1f);
		assertEquals(marker.getColor(), marker.getSprite().getColor());
		assertFalse(marker.getSprite().isAdditiveBlend());
		assertEquals(GL11.GL_NO_ERROR, GL11.glGetError());

		InputEventList events = new InputEventList();
		events.add(InputEvent.leftMouseDown(25, 25));
		map.processInput(events);
		assertEquals(1, selected.size());
		assertSame(star, selected.get(0));
		// On a selectable map a left click on the marker passes the star to the delegate and
		// consumes the event.
		assertTrue(events.get(0).isConsumed());

		Minimap fixed = minimap(false);
		StarMarker shown = new StarMarker(star(StarSystemType.SINGLE, Color.white, 625, true), fixed);
		fixed.add(shown).inBL(20, 20);
		send(shown, InputEvent.leftMouseDown(25, 25));
		// A map built with selectable false ignores the click, so the count stays at 1.
		assertEquals(1, selected.size());
	}

	@Test
	public void linkPulsesWhileHighlighted() {
		GLTestDisplay.ensure();
		Minimap map = minimap(false);
		StarMarker a = new StarMarker(star(StarSystemType.SINGLE, Color.white, 625, true), map);
		StarMarker b = new StarMarker(star(StarSystemType.SINGLE, Color.white, 625, true), map);
		map.add(a).inBL(10, 10);
		map.add(b).inBL(150, 150);
		StarLink link = new StarLink(a, b, Color.cyan);

		link.highlight();
		assertTrue(link.isHighlighted());
		link.advance(0.125f);
		// 0.125 s brings the pulse to 0.5, and a further 0.25 s returns it to 0.5, so it rises and
		// falls while highlighted.
		assertEquals(0.5f, link.highlightPulse.getBrightness(), 0.01f);
		link.advance(0.125f);
		link.advance(0.125f);
		assertEquals(0.5f, link.highlightPulse.getBrightness(), 0.01f);
		link.render(1f);

		link.unhighlight();
		assertFalse(link.isHighlighted());
		link.advance(0.5f);
		link.advance(0.5f);
		// After unhighlight the pulse fades to 0 and stays there.
		assertEquals(0f, link.highlightPulse.getBrightness());
		link.advance(0.5f);
		assertEquals(0f, link.highlightPulse.getBrightness());
		link.render(1f);
		assertEquals(GL11.GL_NO_ERROR, GL11.glGetError());
	}
}
