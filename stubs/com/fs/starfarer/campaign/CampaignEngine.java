/*
 * Stand-in for the campaign engine: the running sector with its player faction and fleet, memory,
 * character data and economy.
 */
package com.fs.starfarer.campaign;

import com.fs.starfarer.api.campaign.SectorAPI;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;
import com.fs.starfarer.campaign.econ.Economy;
import com.fs.starfarer.campaign.fleet.CampaignFleet;
import com.fs.starfarer.campaign.rules.Memory;

public class CampaignEngine implements SectorAPI {

	private static CampaignEngine instance;

	public static CampaignEngine getInstance() {
		return instance;
	}

	public static void setInstance(CampaignEngine engine) {
		instance = engine;
	}

	private Faction playerFaction = new Faction("player");
	private CampaignFleet playerFleet = new CampaignFleet(playerFaction, true);
	private MemoryAPI memory = new Memory();
	private CharacterData characterData = new CharacterData();
	private Economy economy = new Economy();

	public Faction getPlayerFaction() {
		return playerFaction;
	}

	public CampaignFleet getPlayerFleet() {
		return playerFleet;
	}

	public MemoryAPI getMemory() {
		return memory;
	}

	public CharacterData getCharacterData() {
		return characterData;
	}

	public Economy getEconomy() {
		return economy;
	}
}
