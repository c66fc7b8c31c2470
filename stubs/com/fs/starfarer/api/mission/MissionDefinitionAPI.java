/*
 * Stand-in for the game API's mission definition calls, as a mission script makes them: the two
 * sides' fleets, the map and what stands on it, the battle's rules and the briefing.
 */
package com.fs.starfarer.api.mission;

import com.fs.starfarer.api.combat.BattleObjectiveAPI;
import com.fs.starfarer.api.combat.EveryFrameCombatPlugin;
import com.fs.starfarer.api.fleet.FleetGoal;
import com.fs.starfarer.api.fleet.FleetMemberAPI;
import com.fs.starfarer.api.fleet.FleetMemberType;

public interface MissionDefinitionAPI {
	void initFleet(FleetSide side, String id, FleetGoal goal, boolean clientControlled);
	void initFleet(FleetSide side, String id, FleetGoal goal, boolean clientControlled, int commandRating);
	void initFleet(FleetSide side, String id, FleetGoal goal, boolean clientControlled, int commandRatingAtStart, int commandRatingAtEnd);
	void setFleetTagline(FleetSide side, String tagline);
	FleetMemberAPI addToFleet(FleetSide side, String variantId, FleetMemberType type, String shipName, boolean flagship);
	FleetMemberAPI addToFleet(FleetSide side, String variantId, FleetMemberType type, boolean flagship);
	void addBriefingItem(String item);
	void defeatOnShipLoss(String id);
	void initMap(float widthPx, float heightPx, float cellWidthPx, float cellHeightPx);
	void addObjective(float x, float y, String type);
	void addObjective(float x, float y, String type, BattleObjectiveAPI.Importance importance);
	void addPlanet(float x, float y, float radius, String type, float orbitRadius);
	void addNebula(float x, float y, float radius);
	void addAsteroidField(float x, float y, float w, float h, float minDensity, float maxDensity, int numAsteroids);
	void addRingAsteroids(float x, float y, float w, float h, float innerRadius, float outerRadius, int numAsteroids);
	void addPlugin(EveryFrameCombatPlugin plugin);
	void setBackgroundSpriteName(String spriteName);
	void setAIWantsToFight(boolean wants);
	int getFleetPointCost(String variantOrWingId);
}
