/*
 * Stand-in for the combat engine: the one current instance and the objects added to the battle.
 */
package com.fs.starfarer.combat;

import com.fs.starfarer.combat.entities.Ship;

import java.util.ArrayList;
import java.util.List;

public class CombatEngine {
	private static CombatEngine instance;

	private List<Object> objects = new ArrayList<Object>();

	public static CombatEngine getInstance() {
		if (instance == null) instance = new CombatEngine();
		return instance;
	}

	public static void setInstance(CombatEngine engine) {
		instance = engine;
	}

	public void addObject(Object object) {
		objects.add(object);
	}

	public void removeObject(Object object) {
		objects.remove(object);
	}

	public List<Object> getObjects() {
		return objects;
	}

	public List<Ship> getShips() {
		List<Ship> ships = new ArrayList<Ship>();
		for (Object o : objects) {
			if (o instanceof Ship) ships.add((Ship) o);
		}
		return ships;
	}
}
