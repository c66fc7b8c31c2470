/*
 * Stand-in for the combat engine's tracker of a weapon's ammo regeneration.
 */
package com.fs.starfarer.combat.entities.ship.trackers;

public class AmmoTracker {
}
