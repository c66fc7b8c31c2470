/*
 * Stand-in for the game API's view of a combat entity.
 */
package com.fs.starfarer.api.combat;

import org.lwjgl.util.vector.Vector2f;

public interface CombatEntityAPI {
	Vector2f getLocation();
	Vector2f getVelocity();
	float getFacing();
	void setFacing(float facing);
	int getOwner();
	float getCollisionRadius();
	CollisionClass getCollisionClass();
}
