/*
 * Describes a mount point in a ship's local frame (offset, facing offset, range and entries) and
 * converts it to a world position and facing for any given ship.
 */
package com.fs.starfarer.combat.systems;

import com.fs.starfarer.combat.entities.Ship;

import java.util.ArrayList;
import java.util.List;

import org.lwjgl.util.vector.ReadableVector2f;
import org.lwjgl.util.vector.Vector2f;

public class AttachmentPoint {

	private List<AttachmentEntry> entries = new ArrayList<AttachmentEntry>();
	public List<AttachmentEntry> getEntries() {
		return entries;
	}
	
	private Vector2f offset = new Vector2f();
	/**
	 * Returns the live vector as a read-only view, so later `setOffset` calls change what earlier
	 * callers hold.
	 */
	public ReadableVector2f getOffset() {
		return offset;
	}
	public void setOffset(float x, float y) {
		offset.set(x, y);
	}
	
	private float facingOffset = 0f;
	public float getFacingOffset() {
		return facingOffset;
	}
	public void setFacingOffset(float facingOffset) {
		this.facingOffset = facingOffset;
	}
	
	private float range;
	public float getRange() {
		return range;
	}
	public void setRange(float range) {
		this.range = range;
	}

	public Vector2f getWorldOffset(Ship ship) {
		float angle = ship.getFacing();
		// This copies the ship's location, so the ship is never moved and each call returns a new
		// vector.
		Vector2f loc = new Vector2f(ship.getLocation());
		float cos = (float) Math.cos(Math.toRadians(angle));
		float sin = (float) Math.sin(Math.toRadians(angle));
		// Rotates the local offset by facing in degrees; for example, facing 90 gives cos 0 and
		// sin 1, so offset (10, 0) adds (0, 10) to the ship location.
		loc.x += offset.x * cos - offset.y * sin;
		loc.y += offset.x * sin + offset.y * cos;
		return loc;
	}
	
	public float getWorldFacing(Ship ship) {
		// The sum is not wrapped, so it can fall outside 0 to 360.
		return ship.getFacing() + facingOffset;
	}
}
