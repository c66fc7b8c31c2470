/*
 * Stand-in for the combat engine's ship shield: its facing, arc, radius, centre (its ship's
 * location), unfold time, type and whether it is up.
 */
package com.fs.starfarer.combat.systems;

import com.fs.starfarer.api.combat.ShieldAPI;
import com.fs.starfarer.combat.entities.Ship;

import org.lwjgl.util.vector.Vector2f;

public class Shield implements ShieldAPI {
	private Vector2f location = new Vector2f();
	private Ship ship;
	private float radius;
	private float facing;
	private float activeArc = 360f;
	private float unfoldTime = 1f;
	private boolean omni = false;
	private boolean on = false;

	public Shield(float radius) {
		this.radius = radius;
	}

	public Vector2f getLocation() {
		return ship == null ? location : ship.getLocation();
	}
	public void setShip(Ship ship) {
		this.ship = ship;
	}
	public float getRadius() {
		return radius;
	}
	public float getFacing() {
		return facing;
	}
	public void setFacing(float facing) {
		this.facing = facing;
	}
	public float getActiveArc() {
		return activeArc;
	}
	public void setActiveArc(float activeArc) {
		this.activeArc = activeArc;
	}
	public float getUnfoldTime() {
		return unfoldTime;
	}
	public void setUnfoldTime(float unfoldTime) {
		this.unfoldTime = unfoldTime;
	}
	public boolean isOmni() {
		return omni;
	}
	public void setOmni(boolean omni) {
		this.omni = omni;
	}
	public boolean isOn() {
		return on;
	}
	public boolean isOff() {
		return !on;
	}
	public void setOn(boolean on) {
		this.on = on;
	}
}
