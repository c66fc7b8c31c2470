/*
 * Stand-in for the campaign UI's table layout constants.
 */
package com.fs.starfarer.campaign.command;

public class TableLayout {
	public static float ROW_HEIGHT = 30f;
}
