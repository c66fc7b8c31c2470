/*
 * Stand-in for the campaign UI's panel of tag filters shown under a priority table.
 */
package com.fs.starfarer.campaign.command;

import com.fs.starfarer.ui.UIPanel;

public class TagPanel extends UIPanel {

	public TagPanel(float width, float height) {
		setSize(width, height);
	}
}
