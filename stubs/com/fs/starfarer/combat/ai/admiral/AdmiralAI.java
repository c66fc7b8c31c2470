/*
 * Stand-in for the combat engine's admiral AI: the fleet manager it commands for and whether it
 * gives orders on its own (a side the player does not control).
 */
package com.fs.starfarer.combat.ai.admiral;

import com.fs.starfarer.combat.CombatFleetManager;

public class AdmiralAI {
	private CombatFleetManager manager;
	private boolean autonomous;

	public AdmiralAI(CombatFleetManager manager, boolean autonomous) {
		this.manager = manager;
		this.autonomous = autonomous;
	}

	public boolean isAutonomous() {
		return autonomous;
	}
}
