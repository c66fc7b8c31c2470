/*
 * Stand-in for the game API's battle objective effect, created by name through ScriptStore.
 */
package com.fs.starfarer.api.combat;

public interface BattleObjectiveEffect {
	String getLongDescription();
}
