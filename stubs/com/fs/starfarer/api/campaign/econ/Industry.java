/*
 * Stand-in for the game API's industry plugin: the members the loading code calls.
 */
package com.fs.starfarer.api.campaign.econ;

public interface Industry {
	void init(String id, MarketAPI market);
}
