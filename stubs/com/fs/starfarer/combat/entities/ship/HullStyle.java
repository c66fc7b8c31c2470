/*
 * Stand-in for the hull style of a ship: the sprites its damage decals and shield effect draw with.
 */
package com.fs.starfarer.combat.entities.ship;

public class HullStyle {
	private String baseSpriteName = "graphics/damage/damage_base.png";
	private String overlaySpriteName = "graphics/damage/damage_overlay.png";
	private String fxSpritePath;

	public String getBaseSpriteName() {
		return baseSpriteName;
	}
	public String getOverlaySpriteName() {
		return overlaySpriteName;
	}
	/**
	 * Null when the style has no shield effect sprite of its own.
	 */
	public String getFxSpritePath() {
		return fxSpritePath;
	}
	public void setFxSpritePath(String fxSpritePath) {
		this.fxSpritePath = fxSpritePath;
	}
}
