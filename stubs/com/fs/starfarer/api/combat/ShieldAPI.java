/*
 * Stand-in for the game API's view of a ship's shield.
 */
package com.fs.starfarer.api.combat;

public interface ShieldAPI {
}
