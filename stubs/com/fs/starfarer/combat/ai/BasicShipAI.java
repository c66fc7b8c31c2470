/*
 * Stand-in for the combat engine's ship AI: its attack module and whether it is engaged.
 */
package com.fs.starfarer.combat.ai;

import com.fs.starfarer.combat.ai.attack.AttackAIModule;

public class BasicShipAI implements AI {
	private AttackAIModule attackAI;
	private boolean engaged = false;

	public BasicShipAI(AttackAIModule attackAI) {
		this.attackAI = attackAI;
	}
	public void advance(float amount) {
	}
	public AttackAIModule getAttackAI() {
		return attackAI;
	}
	public boolean isEngaged() {
		return engaged;
	}
	public void setEngaged(boolean engaged) {
		this.engaged = engaged;
	}
}
