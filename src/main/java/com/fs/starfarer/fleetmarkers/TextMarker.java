/*
 * Shows centered text as a marker whose size and height come from the label's measured width and
 * height, with the tint and reset methods switching the label's color.
 */
package com.fs.starfarer.fleetmarkers;

import com.fs.graphics.text.TextLabel;

import java.awt.Color;

public class TextMarker implements Marker {
	private TextLabel label;
	private Color baseColor, highlightColor;
	
	public TextMarker(String text, String font, Color color) {
		label = new TextLabel(text, font);
		label.setColor(color); 
		label.setCentered(true);
		// baseColor keeps the constructor's color so that resetColor can restore it after a white
		// tint.
		baseColor = color;
	}
	
	@Override
	public float getSize() {
		return label.getWidth();
	}

	@Override
	public float getHeight() {
		return label.getHeight();
	}

	@Override
	public void setTransform(float x, float y, float rotationDegrees) {
		label.setAngle(rotationDegrees);
		label.setPosition(x, y);
	}
	
	public void setHighlightColor(Color color) {
		highlightColor = color;
	}
	
	public void resetColor() {
		label.setColor(baseColor);
	}

	@Override
	public void applyWhiteTint() {
		label.setColor(Color.white);
	}
}
