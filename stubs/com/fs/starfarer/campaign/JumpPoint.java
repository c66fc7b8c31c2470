/*
 * Stand-in for the engine's JumpPoint, outside this fragment: plain state with the fields that
 * the campaign save serializer names.
 */
package com.fs.starfarer.campaign;

import com.fs.graphics.util.Fader;
import java.util.List;

public class JumpPoint {
	protected float radius;
	protected List destinations;
	protected String destSpriteCategory;
	protected String destSpriteId;
	protected Object destPlanet;
	protected Object relatedPlanet;
	protected float sinceOpened;
	protected Fader fader;

	public static class CoronaData {
	}

	public static class RingData {
	}
}
