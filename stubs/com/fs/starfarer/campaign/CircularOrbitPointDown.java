/*
 * Stand-in for the engine's CircularOrbitPointDown, outside this fragment: plain state with the
 * fields that the campaign save serializer names.
 */
package com.fs.starfarer.campaign;

public class CircularOrbitPointDown {
	protected Object entity;
	protected Object focus;
	protected float radius;
	protected float orbitalPeriod;
	protected float currAngle;
}
