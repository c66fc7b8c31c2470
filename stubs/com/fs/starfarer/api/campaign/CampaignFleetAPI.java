/*
 * Stand-in for the maker's API: a campaign fleet.
 */
package com.fs.starfarer.api.campaign;

import com.fs.starfarer.api.characters.AbilityPlugin;
import com.fs.starfarer.api.fleet.FleetDataAPI;
import com.fs.starfarer.api.fleet.FleetMemberAPI;

import java.util.List;

public interface CampaignFleetAPI extends SectorEntityToken {
	FleetDataAPI getFleetData();
	List<FleetMemberAPI> getMembers();
	CargoAPI getCargo();
	/**
	 * The game API types the battle as BattleAPI; this stub returns Object.
	 */
	Object getBattle();
	Object getOrbit();
	boolean isHostileTo(CampaignFleetAPI other);
	AbilityPlugin getAbility(String id);
	boolean isInHyperspaceTransition();
}
