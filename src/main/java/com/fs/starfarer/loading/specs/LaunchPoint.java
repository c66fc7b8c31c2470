/*
 * Pairs a name with a position. It keeps the vector it is given, not a copy, so later changes to
 * that vector show through.
 */
package com.fs.starfarer.loading.specs;

import org.lwjgl.util.vector.Vector2f;

public class LaunchPoint {
	private Vector2f position;
	private String name;
	
	public LaunchPoint(String name, Vector2f position) {
		this.position = position;
		this.name = name;
	}
	
	public Vector2f getPosition() {
		return position;
	}
	public void setPosition(Vector2f position) {
		this.position = position;
	}
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	
	
}
