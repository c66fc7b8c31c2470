/*
 * Stand-in for the engine's ContrailEngineV2, outside this fragment: plain state with the fields
 * that the campaign save serializer names.
 */
package com.fs.starfarer.campaign.fleet;

import java.awt.Color;
import org.lwjgl.util.vector.Vector2f;

public class ContrailEngineV2 {

	public static class Contrail {
		protected String source;
		protected boolean remove;
		protected float totalLength;
		protected Vector2f lastPoint;
		protected Color color;
		protected float width;
		protected float duration;
		protected float minSegLength;
		protected float maxSegLength;
		protected Object mode;
		protected Object blendMode;
		protected boolean autoCleanup;
	}

	public static class ContrailPoint {
		protected Vector2f point;
		protected Vector2f dirToNext;
		protected Vector2f perp;
		protected Vector2f vel;
		protected float width;
		protected float duration;
		protected float maxWidth;
		protected float maxBrightness;
		protected float elapsed;
		protected float progress;
		protected float distToPrev;
		protected float texCoord;
		protected boolean fadeOut;
		protected float origMax;
		protected float lastProximityMult;
		protected float elapsedWhenFadeOut;
	}
}
