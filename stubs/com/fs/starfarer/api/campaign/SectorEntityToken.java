/*
 * Stand-in for the game API's entity on the campaign map.
 */
package com.fs.starfarer.api.campaign;

import com.fs.starfarer.api.campaign.econ.MarketAPI;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;

import org.lwjgl.util.vector.Vector2f;

public interface SectorEntityToken {
	Vector2f getLocation();
	void setLocation(float x, float y);
	LocationAPI getContainingLocation();
	void setContainingLocation(LocationAPI location);
	FactionAPI getFaction();
	MemoryAPI getMemory();
	MarketAPI getMarket();
}
