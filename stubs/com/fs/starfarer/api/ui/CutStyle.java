/*
 * Stand-in for the game API's corner cut of a button.
 */
package com.fs.starfarer.api.ui;

public enum CutStyle {
	NONE, ALL,
}
