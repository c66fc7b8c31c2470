/*
 * Stand-in for the game API's location (a star system or hyperspace).
 */
package com.fs.starfarer.api.campaign;

import com.fs.starfarer.util.InputTypes;

import java.util.List;

public interface LocationAPI {
	List<CampaignFleetAPI> getFleets();
	/** Places the fleet at (x, y), offset from the anchor when there is one. */
	void spawnFleet(SectorEntityToken anchor, float x, float y, CampaignFleetAPI fleet);
	void advanceEvenIfPaused(float amount, InputTypes.InputEventList events);
}
