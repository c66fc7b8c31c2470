/*
 * Stand-in for the combat engine's contract of a ship's module (weapons and the like).
 */
package com.fs.starfarer.combat;

public interface CombatComponent {
}
