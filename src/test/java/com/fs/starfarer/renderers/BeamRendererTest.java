/*
 * Checks BeamRenderer on the shared GL display: the scroll arithmetic of BeamState, and which
 * pixels a beam from (40,128) to (200,128) lights.
 */
package com.fs.starfarer.renderers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fs.starfarer.testutil.Pixels;

import java.awt.Color;

import org.junit.jupiter.api.Test;
import org.lwjgl.util.vector.Vector2f;

public class BeamRendererTest {

	@Test
	public void scrollWrapsBothOffsetsIntoUnitRange() {
		BeamRenderer.BeamState state = new BeamRenderer.BeamState(BeamRenderer.BeamStyle.SMOOTH);
		state.scroll(0.5f, 64f);
		assertEquals(0.75f, state.getFringeScroll(), 1e-5);
		assertEquals(0.75f, state.getCoreScroll(), 1e-5);
		// Both offsets wrap into [0,1). Here the fringe lands back on 0.75, a whole number of
		// turns, while the core moves half a turn to 0.25.
		state.scrollWeighted(2f, 64f, 0.5f);
		assertEquals(0.75f, state.getFringeScroll(), 1e-5);
		assertEquals(0.25f, state.getCoreScroll(), 1e-5);
	}

	@Test
	public void beamIsDrawnBetweenItsEnds() {
		Pixels.clear();
		BeamRenderer.BeamState state = new BeamRenderer.BeamState(BeamRenderer.BeamStyle.LASER);
		BeamRenderer.drawBeam(state, Color.red, Color.red, false, 1, 1,
				new Vector2f(40, 128), new Vector2f(200, 128), 20f, 0.5f, 1f, 1f);
		// The beam is lit on its axis midway, and dark 32 px off the axis and 30 px past the end.
		// It is red only, with no green.
		assertTrue(Pixels.rgb(120, 128)[0] > 100);
		assertEquals(0, Pixels.rgb(120, 160)[0]);
		assertEquals(0, Pixels.rgb(230, 128)[0]);
		assertEquals(0, Pixels.rgb(120, 128)[1]);
	}

	@Test
	public void swappedColoursBrightenTheBodyTowardItsEnd() {
		Pixels.clear();
		BeamRenderer.BeamState state = new BeamRenderer.BeamState(BeamRenderer.BeamStyle.LASER);
		// With a transparent start colour and the last flag true, the red near the end must beat
		// the red near the start by more than 60.
		BeamRenderer.drawBeamAdvanced(state, new Color(0, 0, 0, 0), Color.red, false, 1, 1,
				new Vector2f(40, 128), new Vector2f(200, 128), 20f, 1f, 1f, 1f, true);
		int nearStart = Pixels.rgb(60, 128)[0];
		int nearEnd = Pixels.rgb(180, 128)[0];
		assertTrue(nearStart + 60 < nearEnd, nearStart + " vs " + nearEnd);
	}
}
