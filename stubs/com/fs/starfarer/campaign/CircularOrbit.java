/*
 * Stand-in for the engine's CircularOrbit, outside this fragment: plain state with the fields that
 * the campaign save serializer names.
 */
package com.fs.starfarer.campaign;

public class CircularOrbit {
	protected Object entity;
	protected Object focus;
	protected float radius;
	protected float orbitalPeriod;
	protected float currAngle;
}
