/*
 * Stand-in for the combat engine's billboard: a line of text shown at a place on the battle map.
 */
package com.fs.starfarer.combat.entities;

import org.lwjgl.util.vector.Vector2f;

public class Billboard {
	private Vector2f location;
	private String text;

	public Billboard(Vector2f location, String text) {
		this.location = location;
		this.text = text;
	}

	public Vector2f getLocation() {
		return location;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}
}
