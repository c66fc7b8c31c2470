/*
 * Stand-in for the UI's battle objective icon widget: the objective, its size, colour and place.
 */
package com.fs.starfarer.ui.icons;

import com.fs.starfarer.combat.entities.BattleObjective;

import java.awt.Color;

public class ObjectiveIcon {
	private BattleObjective objective;
	private float width, height;
	private Color color = Color.white;
	private float x, y, rotation;

	public ObjectiveIcon(BattleObjective objective) {
		this.objective = objective;
	}

	public void setSize(float width, float height) {
		this.width = width;
		this.height = height;
	}
	public void setColor(Color color) {
		this.color = color;
	}
	public Color getColor() {
		return color;
	}
	public void setTransform(float x, float y, float rotation) {
		this.x = x;
		this.y = y;
		this.rotation = rotation;
	}
}
