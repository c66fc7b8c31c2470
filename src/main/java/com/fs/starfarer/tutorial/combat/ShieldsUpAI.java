/*
 * The tutorial's shield drill opponent: it keeps its shields raised whenever it can. A ship whose
 * flux has overloaded it cannot raise them until the overload ends.
 */
package com.fs.starfarer.tutorial.combat;

import com.fs.starfarer.combat.ai.AI;
import com.fs.starfarer.combat.entities.Ship;

public class ShieldsUpAI implements AI {
	private Ship ship;

	public ShieldsUpAI(Ship ship) {
		this.ship = ship;
	}

	public void advance(float amount) {
		if (ship.getShield() == null) return;
		ship.getShield().setOn(!ship.getFluxTracker().isOverloaded());
	}
}
