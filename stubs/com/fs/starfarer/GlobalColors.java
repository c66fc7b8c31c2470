/*
 * Stand-in for the game's shared UI palette: the colours the files name.
 */
package com.fs.starfarer;

import java.awt.Color;

public class GlobalColors {
	public static Color FRIENDLY = new Color(0, 255, 0);
	public static Color HOSTILE = new Color(255, 0, 0);
	public static Color NEUTRAL = new Color(255, 255, 0);
	public static Color allyColor = new Color(0, 200, 255);
	public static Color labelColor = new Color(170, 222, 255);
	public static Color outlineColor = new Color(0, 160, 200);
	public static Color hudTextColor = new Color(170, 222, 255);
	public static Color DEFAULT_COLOR = new Color(170, 222, 255, 255);
	public static Color baseColor = new Color(170, 222, 255, 255);
	public static Color HIGHLIGHT = new Color(255, 200, 0, 255);
	public static Color NEGATIVE_HIGHLIGHT = new Color(255, 60, 60, 255);
	public static Color hoverColor = new Color(170, 222, 255, 255);
	public static Color accentColor = new Color(255, 200, 0, 255);
	public static Color selectedColor = new Color(200, 240, 255, 255);
	public static Color LINE_COLOR = new Color(0, 160, 200);
	public static Color staticNoiseColor = new Color(200, 220, 255, 255);
}
