/*
 * Stand-in for the game API's alignment of a piece of UI against an anchor.
 */
package com.fs.starfarer.api.ui;

public enum Alignment {
	TL, TMID, TR, LMID, MID, RMID, BL, BMID, BR,
}
