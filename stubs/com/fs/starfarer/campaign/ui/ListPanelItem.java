/*
 * Stand-in for the campaign UI's item of a list panel, holding its list and custom data.
 */
package com.fs.starfarer.campaign.ui;

import com.fs.starfarer.ui.ListPanel;
import com.fs.starfarer.ui.UIPanel;

public class ListPanelItem extends UIPanel {
	protected ListPanel parentList;
	protected Object customData;

	public ListPanelItem(ListPanel parentList, Object customData) {
		this.parentList = parentList;
		this.customData = customData;
	}
}
