/*
 * Stand-in for the engine's SmoothMovementModule, outside this fragment: plain state with the
 * fields that the campaign save serializer names.
 */
package com.fs.starfarer.campaign.fleet;

import org.lwjgl.util.vector.Vector2f;

public class SmoothMovementModule {
	protected Vector2f vel;
	protected Vector2f loc;
	protected float accel;
	protected float acceleration;
	protected float maxSpeed;
	protected Object delegate;
	protected float smoothCap;
}
