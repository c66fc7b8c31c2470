/*
 * Stand-in for the engine's SensorContactIndicatorManager, outside this fragment: plain state with
 * the fields that the campaign save serializer names.
 */
package com.fs.starfarer.campaign;

import com.fs.graphics.util.Fader;
import java.util.List;
import org.lwjgl.util.vector.Vector2f;

public class SensorContactIndicatorManager {
	protected List sensorInds;
	protected float sinceLastNoticedPing;
	protected float sinceLastLostSightPing;
	protected Object entity;

	public static class SensorContactIndicator {
		protected Fader fader;
		protected Vector2f offset;
	}
}
