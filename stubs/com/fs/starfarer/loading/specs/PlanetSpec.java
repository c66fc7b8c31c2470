/*
 * Stand-in for the engine's PlanetSpec, outside this fragment: plain state with the fields that
 * the campaign save serializer names.
 */
package com.fs.starfarer.loading.specs;

import java.awt.Color;

public class PlanetSpec {
	private Color iconColor;

	public PlanetSpec(Color iconColor) {
		this.iconColor = iconColor;
	}

	/**
	 * The colour the planet or star is shown in on maps.
	 */
	public Color getIconColor() {
		return iconColor;
	}

	public static class PlanetSpecDiff {
	}
}
