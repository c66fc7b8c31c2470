/*
 * Stand-in for the game API's exact collision bounds of an entity.
 */
package com.fs.starfarer.api.combat;

public interface BoundsAPI {
}
