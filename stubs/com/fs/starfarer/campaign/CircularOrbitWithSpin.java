/*
 * Stand-in for the engine's CircularOrbitWithSpin, outside this fragment: plain state with the
 * fields that the campaign save serializer names.
 */
package com.fs.starfarer.campaign;

public class CircularOrbitWithSpin {
	protected Object entity;
	protected Object focus;
	protected float radius;
	protected float orbitalPeriod;
	protected float currAngle;
	protected float currFacing;
	protected float spinVel;
}
