/*
 * Stand-in for the UI framework's dialog panel that hosts an interaction.
 */
package com.fs.starfarer.ui.newui;

import com.fs.starfarer.ui.UIPanel;

public class DialogPanel extends UIPanel {
}
