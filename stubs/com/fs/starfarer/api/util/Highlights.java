/*
 * Stand-in for the game API's highlights: parts of a text and the colours to show them in.
 */
package com.fs.starfarer.api.util;

import java.awt.Color;

public class Highlights {
	private String[] text = new String[0];
	private Color[] colors = new Color[0];

	public void setText(String... text) {
		this.text = text;
	}

	public String[] getText() {
		return text;
	}

	public void setColors(Color... colors) {
		this.colors = colors;
	}

	public Color[] getColors() {
		return colors;
	}
}
