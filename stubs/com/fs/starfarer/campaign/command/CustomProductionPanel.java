/*
 * Stand-in for the campaign UI's custom production panel: whether it is picking items, and how
 * many a shift-click adds.
 */
package com.fs.starfarer.campaign.command;

import com.fs.starfarer.ui.UIPanel;

public class CustomProductionPanel extends UIPanel {
	public static int SHIFT_CLICK_QUANTITY = 10;

	private boolean pickerMode = false;

	public boolean isPickerMode() {
		return pickerMode;
	}

	public void setPickerMode(boolean pickerMode) {
		this.pickerMode = pickerMode;
	}
}
