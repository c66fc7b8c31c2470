/*
 * Stand-in for the UI framework's table: a panel of rows, each row a highlight panel.
 */
package com.fs.starfarer.ui;

public class Table extends UIPanel {

	public static class Row extends Panels.HighlightPanel {
	}
}
