/*
 * A ship that steering code can read and command.
 */
package com.fs.starfarer.combat.ai;

import com.fs.starfarer.combat.entities.Ship;

import org.lwjgl.util.vector.Vector2f;

public interface SteerableShip {
	public Vector2f getLocation();
	public Vector2f getVelocity();
	public float getFacing();
	public float getAngularVelocity();
	public void giveCommand(Ship.ShipCommand command);
}
