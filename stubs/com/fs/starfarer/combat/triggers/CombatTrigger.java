/*
 * Stand-in for the combat engine's triggers: conditions the engine checks during a battle.
 */
package com.fs.starfarer.combat.triggers;

public interface CombatTrigger {
}
