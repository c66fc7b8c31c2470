/*
 * Stand-in for the campaign engine's market: its id and memory.
 */
package com.fs.starfarer.campaign.econ;

import com.fs.starfarer.api.campaign.econ.MarketAPI;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;
import com.fs.starfarer.campaign.rules.Memory;

public class Market implements MarketAPI {
	private String id;
	private MemoryAPI memory = new Memory();

	public Market(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	public MemoryAPI getMemory() {
		return memory;
	}
}
