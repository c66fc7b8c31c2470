/*
 * Stand-in for the engine's SmoothFacingModule, outside this fragment: plain state with the fields
 * that the campaign save serializer names.
 */
package com.fs.starfarer.campaign.fleet;

public class SmoothFacingModule {
	protected float turnAcceleration;
	protected float maxTurnRate;
	protected float turnRate;
	protected float facing;
}
