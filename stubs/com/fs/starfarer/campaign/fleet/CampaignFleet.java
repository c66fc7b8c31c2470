/*
 * Stand-in for the campaign engine's fleet on the map.
 */
package com.fs.starfarer.campaign.fleet;

import com.fs.starfarer.campaign.BaseCampaignEntity;
import com.fs.starfarer.campaign.Faction;

public class CampaignFleet extends BaseCampaignEntity {
	private boolean playerFleet;

	public CampaignFleet(Faction faction, boolean playerFleet) {
		this.faction = faction;
		this.playerFleet = playerFleet;
	}

	public boolean isPlayerFleet() {
		return playerFleet;
	}
}
