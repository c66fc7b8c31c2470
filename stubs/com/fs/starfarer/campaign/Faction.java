/*
 * Stand-in for the campaign engine's faction: its id, UI colours, doctrine, memory, the ships it
 * knows and the weapons, fighters and ships it prioritizes, and its relationships to other
 * factions: a negative one makes two factions hostile.
 */
package com.fs.starfarer.campaign;

import com.fs.starfarer.api.campaign.FactionAPI;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;
import com.fs.starfarer.campaign.rules.Memory;
import com.fs.starfarer.loading.specs.FactionDoctrine;

import java.awt.Color;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Plain state behind getters: the returned sets are the live ones, so changing them changes the
 * faction, and the ordered sets drop duplicate ids.
 */
public class Faction implements FactionAPI {
	private String id;
	private Color baseUIColor = new Color(170, 222, 255);
	private Color darkUIColor = new Color(31, 94, 112);
	private Color gridUIColor = new Color(64, 89, 107);
	private Color brightUIColor = new Color(200, 240, 255);
	private FactionDoctrine doctrine = new FactionDoctrine();
	private MemoryAPI memory = new Memory();
	private Set<String> knownShips = new LinkedHashSet<String>();
	private Set<String> priorityWeapons = new LinkedHashSet<String>();
	private Set<String> priorityFighters = new LinkedHashSet<String>();
	private Set<String> priorityShips = new LinkedHashSet<String>();
	private boolean autoEnableKnownShips = false;
	private Map<String, Float> relationships = new HashMap<String, Float>();

	public Faction(String id) {
		this.id = id;
	}

	public String getId() { return id; }
	public MemoryAPI getMemory() { return memory; }
	public FactionDoctrine getDoctrine() { return doctrine; }
	public Color getBaseUIColor() { return baseUIColor; }
	public Color getDarkUIColor() { return darkUIColor; }
	public Color getGridUIColor() { return gridUIColor; }
	public Color getBrightUIColor() { return brightUIColor; }

	public Set<String> getKnownShips() { return knownShips; }
	public void addKnownShip(String id) { knownShips.add(id); }
	public boolean isAutoEnableKnownShips() { return autoEnableKnownShips; }
	public void setAutoEnableKnownShips(boolean autoEnable) { this.autoEnableKnownShips = autoEnable; }

	public Set<String> getPriorityWeapons() { return priorityWeapons; }
	public Set<String> getPriorityFighters() { return priorityFighters; }
	public Set<String> getPriorityShips() { return priorityShips; }
	public void addPriorityWeapon(String id) { priorityWeapons.add(id); }
	public void addPriorityFighter(String id) { priorityFighters.add(id); }
	public void addPriorityShip(String id) { priorityShips.add(id); }
	public void removePriorityWeapon(String id) { priorityWeapons.remove(id); }
	public void removePriorityFighter(String id) { priorityFighters.remove(id); }
	public void removePriorityShip(String id) { priorityShips.remove(id); }

	public void setRelationship(String factionId, float relationship) {
		relationships.put(factionId, relationship);
	}

	/**
	 * A missing entry or exactly zero is not hostile, and only this faction's map is read, so
	 * setting one side's relationship leaves the other side's answer unchanged.
	 */
	public boolean isHostileTo(Faction other) {
		Float rel = relationships.get(other.getId());
		return rel != null && rel < 0;
	}
}
