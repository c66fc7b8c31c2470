/*
 * Stand-in for the engine's FactionManager, outside this fragment: the sector's factions by id,
 * starting with the player's.
 */
package com.fs.starfarer.campaign;

import com.fs.util.DoNotObfuscate;

import java.util.LinkedHashMap;
import java.util.Map;

public class FactionManager implements DoNotObfuscate {
	private Map<String, Faction> factions = new LinkedHashMap<String, Faction>();

	public FactionManager() {
		factions.put("player", new Faction("player"));
	}

	public Faction getFaction(String id) {
		return factions.get(id);
	}

	public void addFaction(Faction faction) {
		factions.put(faction.getId(), faction);
	}

	public Faction getPlayerFaction() {
		return factions.get("player");
	}

	public static class Relation {
	}
}
