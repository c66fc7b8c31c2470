/*
 * Stand-in for the combat engine's asteroid plugin of a battle map: a field or a ring of asteroids
 * in a rectangle, their size range and number. Asteroids are engine entities outside the
 * fragment: the stand-in keeps the setup and the map it was initialised on.
 */
package com.fs.starfarer.combat.map;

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
	}

	public void advance(float amount) {
	}
}
