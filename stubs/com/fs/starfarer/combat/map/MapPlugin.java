/*
 * Stand-in for the combat engine's asteroid plugin of a battle map: a field or a ring of asteroids
 * in a rectangle, their size range and number. Initialised on a map, a field places its number
 * of asteroids in the engine, each at a random place in the rectangle (centred on x, y) with a
 * random size in the range as its radius; a ring keeps its setup only.
 */
package com.fs.starfarer.combat.map;

import com.fs.starfarer.combat.CombatEngine;
import com.fs.starfarer.combat.entities.terrain.Asteroid;

public class MapPlugin {
	private boolean ring;
	private float x, y, width, height;
	private float minSize, maxSize;
	private int count;
	private BattleMap map;

	public MapPlugin(boolean ring) {
		this.ring = ring;
	}

	/**
	 * A field of asteroids, as new MapPlugin(false).
	 */
	public MapPlugin() {
		this(false);
	}

	public void setBounds(float x, float y, float width, float height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	/**
	 * The same as setBounds.
	 */
	public void setArea(float x, float y, float width, float height) {
		setBounds(x, y, width, height);
	}

	public void setSizeRange(float minSize, float maxSize) {
		this.minSize = minSize;
		this.maxSize = maxSize;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void init(BattleMap map) {
		this.map = map;
		for (int i = 0; !ring && i < count; i++) {
			Asteroid asteroid = new Asteroid();
			asteroid.getLocation().set(x + width * ((float) Math.random() - 0.5f), y + height * ((float) Math.random() - 0.5f));
			asteroid.setCollisionRadius(minSize + (maxSize - minSize) * (float) Math.random());
			CombatEngine.getInstance().addObject(asteroid);
		}
	}

	public void advance(float amount) {
	}
}
