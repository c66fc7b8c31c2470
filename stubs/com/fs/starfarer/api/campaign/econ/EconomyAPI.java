/*
 * Stand-in for the game API's economy: the markets by id.
 */
package com.fs.starfarer.api.campaign.econ;

public interface EconomyAPI {
	MarketAPI getMarket(String id);
	void doubleStep();
}
