/*
 * Stand-in for the campaign engine's economy: the markets by id, stepped by the campaign; the
 * stand-in computes no prices, so a step only counts.
 */
package com.fs.starfarer.campaign.econ;

import com.fs.starfarer.api.campaign.econ.EconomyAPI;
import com.fs.starfarer.api.campaign.econ.MarketAPI;
import com.fs.starfarer.campaign.econ.contract.iter.ContractEconomyStepper;

import java.util.HashMap;
import java.util.Map;

public class Economy implements EconomyAPI {
	private Map<String, MarketAPI> markets = new HashMap<String, MarketAPI>();
	private ContractEconomyStepper stepper = new ContractEconomyStepper();
	private int steps;

	public void addMarket(MarketAPI market) {
		markets.put(market.getId(), market);
	}

	public MarketAPI getMarket(String id) {
		return markets.get(id);
	}

	public ContractEconomyStepper getStepper() {
		return stepper;
	}

	public void doubleStep() {
		steps += 2;
	}

	public void tripleStep() {
		steps += 3;
	}

	public void updateAllPrices() {
	}
}
