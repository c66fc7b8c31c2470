/*
 * Stand-in for the engine's CampaignShipEngineGlow, outside this fragment: plain state with the
 * fields that the campaign save serializer names.
 */
package com.fs.starfarer.campaign.fleet;

import com.fs.graphics.util.Fader;
import java.awt.Color;
import java.util.List;
import org.lwjgl.util.vector.Vector2f;

public class CampaignShipEngineGlow {
	protected float lengthMult;
	protected Object member;
	protected float scaleMult;
	protected Color color;
	protected Color contrailColor;
	protected List slots;
	protected List clusters;
	protected Fader accelFader;
	protected Fader fullFader;

	public static class SlotData {
		protected float angle;
		protected float baseLength;
		protected float glowSize;
		protected float width;
		protected float weight;
		protected Vector2f offset;
	}
}
