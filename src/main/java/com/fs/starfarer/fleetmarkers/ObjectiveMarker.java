/*
 * Wraps a square objective icon sized to the given width and tinted with its owner's color, which
 * is stored so that resetColor can restore it after applyWhiteTint.
 */
package com.fs.starfarer.fleetmarkers;

import com.fs.starfarer.combat.entities.BattleObjective;
import com.fs.starfarer.prototype.Utils;
import com.fs.starfarer.ui.icons.ObjectiveIcon;

import java.awt.Color;

public class ObjectiveMarker implements Marker {
	private float size;
	private ObjectiveIcon widget;
	private Color color;
	
	public ObjectiveMarker(BattleObjective obj, float width) {
		size = width;
		widget = new ObjectiveIcon(obj);
		widget.setSize(width, width);
		color = Utils.getOwnerColor(obj.getOwner());
		widget.setColor(color);
	}
	
	@Override
	public float getSize() {
		return size;
	}
	

	@Override
	public float getHeight() {
		// The icon is square, so height is the same as size.
		return size;
	}

	@Override
	public void setTransform(float x, float y, float rotationDegrees) {
		widget.setTransform(x, y, rotationDegrees);
	}

	public void resetColor() {
		widget.setColor(color);
	}

	@Override
	public void applyWhiteTint() {
		widget.setColor(Color.white);
	}

}
