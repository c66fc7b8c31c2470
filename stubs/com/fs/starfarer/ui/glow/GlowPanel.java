/*
 * Stand-in for the UI framework's glowing panel: a panel whose glowAmount follows the mouse over
 * it.
 */
package com.fs.starfarer.ui.glow;

import com.fs.starfarer.ui.Panels;

public class GlowPanel extends Panels.HighlightPanel {
}
