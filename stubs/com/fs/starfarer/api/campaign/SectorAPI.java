/*
 * Stand-in for the game API's sector: the campaign as a whole.
 */
package com.fs.starfarer.api.campaign;

import com.fs.starfarer.api.campaign.econ.EconomyAPI;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;

public interface SectorAPI {
	MemoryAPI getMemory();
	CharacterDataAPI getCharacterData();
	EconomyAPI getEconomy();
	CampaignFleetAPI getPlayerFleet();
}
