/*
 * Stand-in for the game API's view of a missile.
 */
package com.fs.starfarer.api.combat;

public interface MissileAPI {
}
