/*
 * Stand-in for the campaign engine's economy: the markets by id.
 */
package com.fs.starfarer.campaign.econ;

import com.fs.starfarer.api.campaign.econ.EconomyAPI;
import com.fs.starfarer.api.campaign.econ.MarketAPI;

import java.util.HashMap;
import java.util.Map;

public class Economy implements EconomyAPI {
	private Map<String, MarketAPI> markets = new HashMap<String, MarketAPI>();

	public void addMarket(MarketAPI market) {
		markets.put(market.getId(), market);
	}

	public MarketAPI getMarket(String id) {
		return markets.get(id);
	}
}
