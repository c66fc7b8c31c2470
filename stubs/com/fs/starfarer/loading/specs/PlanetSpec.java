/*
 * Stand-in for the engine's PlanetSpec, outside this fragment: a planet type's id, the icon the HUD
 * shows it with and the icon's tint (the colour the planet or star is shown in on maps), plain
 * state that the campaign save serializer names.
 */
package com.fs.starfarer.loading.specs;

import java.awt.Color;

public class PlanetSpec implements Cloneable {
	private String id;
	private String iconTexture;
	private Color iconColor;

	public PlanetSpec(Color iconColor) {
		this.iconColor = iconColor;
	}

	public PlanetSpec(String id, String iconTexture, Color iconColor) {
		this(iconColor);
		this.id = id;
		this.iconTexture = iconTexture;
	}

	public String getId() {
		return id;
	}
	public String getIconTexture() {
		return iconTexture;
	}

	/**
	 * The colour the planet or star is shown in on maps.
	 */
	public Color getIconColor() {
		return iconColor;
	}

	@Override
	public PlanetSpec clone() {
		return new PlanetSpec(id, iconTexture, iconColor);
	}

	public static class PlanetSpecDiff {
	}
}
