/*
 * Stand-in for the game API's view of a campaign planet.
 */
package com.fs.starfarer.api.campaign;

public interface PlanetAPI {
}
