/*
 * Stand-in for the UI framework's table cell: a plain panel.
 */
package com.fs.starfarer.ui;

public class Cell extends UIPanel {
}
