/*
 * A HUD icon that can be shown, selected and faded: the entity it stands for, its owner and map
 * location, its radius at a zoom level, its main fader and its three render passes.
 */
package com.fs.starfarer.combat.hud;

import com.fs.graphics.util.Fader;

import org.lwjgl.util.vector.Vector2f;

public interface Fadeable {
	Object getEntity();
	int getOwner();
	Vector2f getLocation();
	float getScaledRadius(float zoomLevel);
	Fader getMainFader();
	void setSelected(boolean selected);
	void renderBase(boolean minimal, float sizeMult, float alphaMult);
	void renderIcon(boolean minimal, float sizeMult, float alphaMult);
	void renderLabel(boolean minimal, float sizeMult, float alphaMult);

	/**
	 * Icons drawn even where the player's fog of war hides their location.
	 */
	default boolean isAlwaysVisible() {
		return false;
	}
}
