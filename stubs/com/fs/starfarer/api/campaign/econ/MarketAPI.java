/*
 * Stand-in for the game API's market.
 */
package com.fs.starfarer.api.campaign.econ;

import com.fs.starfarer.api.campaign.rules.MemoryAPI;

public interface MarketAPI {
	String getId();
	MemoryAPI getMemory();
}
