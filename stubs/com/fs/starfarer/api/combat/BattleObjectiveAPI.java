/*
 * Stand-in for the game API's view of a battle objective.
 */
package com.fs.starfarer.api.combat;

public interface BattleObjectiveAPI {
	public static enum Importance {
		NORMAL,
	}

	int getOwner();
}
