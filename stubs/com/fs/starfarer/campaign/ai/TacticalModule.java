/*
 * Stand-in for the engine's TacticalModule, outside this fragment: plain state with the fields that
 * the campaign save serializer names.
 */
package com.fs.starfarer.campaign.ai;

import org.lwjgl.util.vector.Vector2f;

public class TacticalModule {
	protected Object fleet;
	protected Object ai;
	protected Object tracker;
	protected Vector2f travelDest;
	protected Object priorityTarget;
	protected float travelDur;
	protected float targetDur;
	protected Object target;
	protected Object largestEnemy;
	protected float pursueDuration;
	protected float pursuitDays;
	protected Object beforeSearchPattern;
	protected Object plan;
	protected boolean followMode;
	protected boolean isFleeing;
	protected boolean isMaintainingContact;
}
