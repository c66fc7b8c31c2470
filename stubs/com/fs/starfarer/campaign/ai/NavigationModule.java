/*
 * Stand-in for the engine's NavigationModule, outside this fragment: plain state with the fields
 * that the campaign save serializer names.
 */
package com.fs.starfarer.campaign.ai;

import java.util.List;
import org.lwjgl.util.vector.Vector2f;

public class NavigationModule {
	protected Object destination;
	protected Vector2f clickLocation;
	protected List avoiding;
	protected Object fleet;
	protected boolean hasDest;

	public static class AvoidData {
		protected Vector2f loc;
		protected Object entity;
		protected float minRange;
		protected float maxRange;
		protected Object containingLocation;
	}
}
