/*
 * Stand-in for the game API's star system.
 */
package com.fs.starfarer.api.campaign;

public interface StarSystemAPI extends LocationAPI {
	String getName();
	SectorEntityToken getStar();
}
