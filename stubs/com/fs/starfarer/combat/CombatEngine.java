/*
 * Stand-in for the combat engine: one current instance holding the battle's objects, the queues of
 * objects to add and remove, the pause flag, which side the player is on, the fleet manager of each
 * side and the recent map-border stand-off targets.
 */
package com.fs.starfarer.combat;

import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.combat.entities.Ship;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CombatEngine implements CombatEngineAPI {

	/**
	 * The engine's objects, listed by class.
	 */
	public static class ObjectStore {
		private List<Object> objects = new ArrayList<Object>();

		public <T> List<T> getList(Class<T> type) {
			List<T> result = new ArrayList<T>();
			for (Object o : objects) {
				if (type.isInstance(o)) result.add(type.cast(o));
			}
			return result;
		}

		public List<Object> getAll() {
			return objects;
		}
	}

	private static CombatEngine instance;

	private ObjectStore objects = new ObjectStore();
	private List<Object> toAdd = new ArrayList<Object>();
	private List<Object> toRemove = new ArrayList<Object>();
	private boolean paused = false;
	private int playerId = 0;
	private Ship playerShip;
	private Map<Integer, CombatFleetManager> fleetManagers = new HashMap<Integer, CombatFleetManager>();
	private boolean simulation = false;
	private Set<Ship> veryRecentCornerCheeseTargets = new LinkedHashSet<Ship>();

	public static CombatEngine getInstance() {
		if (instance == null) instance = new CombatEngine();
		return instance;
	}

	public static void setInstance(CombatEngine engine) {
		instance = engine;
	}

	public ObjectStore getObjects() {
		return objects;
	}

	public List<Ship> getShips() {
		return objects.getList(Ship.class);
	}

	/**
	 * Queued until executeAdds.
	 */
	public void addObject(Object object) {
		toAdd.add(object);
	}

	/**
	 * Queued until executeRemoves.
	 */
	public void removeObject(Object object) {
		toRemove.add(object);
	}

	public void executeAdds() {
		objects.getAll().addAll(toAdd);
		toAdd.clear();
	}

	public void executeRemoves() {
		objects.getAll().removeAll(toRemove);
		toRemove.clear();
	}

	public boolean isPaused() {
		return paused;
	}

	public void setPaused(boolean paused) {
		this.paused = paused;
	}

	public int getPlayerId() {
		return playerId;
	}

	public void setPlayerId(int playerId) {
		this.playerId = playerId;
	}

	/**
	 * The fleet manager of a side, made on first use.
	 */
	public CombatFleetManager getFleetManager(int owner) {
		CombatFleetManager manager = fleetManagers.get(owner);
		if (manager == null) {
			manager = new CombatFleetManager(owner);
			fleetManagers.put(owner, manager);
		}
		return manager;
	}

	/**
	 * Side 0 faces side 1; any other side faces side 0.
	 */
	public CombatFleetManager getEnemyFleetManager(int owner) {
		return getFleetManager(owner == 0 ? 1 : 0);
	}

	public boolean isSimulation() {
		return simulation;
	}

	public void setSimulation(boolean simulation) {
		this.simulation = simulation;
	}

	public Set<Ship> getVeryRecentCornerCheeseTargets() {
		return veryRecentCornerCheeseTargets;
	}

	/**
	 * The same set, by the name the fog of war reads it under.
	 */
	public Set<Ship> getRecentCornerCheeseTargets() {
		return veryRecentCornerCheeseTargets;
	}

	public Ship getPlayerShip() {
		return playerShip;
	}

	public void setPlayerShip(Ship playerShip) {
		this.playerShip = playerShip;
	}
}
