/*
 * A row item for a market list; the constructor only hands the parent list and the custom data to
 * ListPanelItem.
 */
package com.fs.starfarer.campaign.ui.marketinfo;

import com.fs.starfarer.api.campaign.econ.CommodityOnMarketAPI;
import com.fs.starfarer.api.campaign.econ.MarketAPI;
import com.fs.starfarer.ui.ListPanel;
import com.fs.starfarer.campaign.ui.ListPanelItem;

public class MarketInfoPanel extends ListPanelItem {

	/**
	 * Static and mutable, so changing it affects every instance at once.
	 */
	public static boolean SHOW_EXTRA = false;
	
	private MarketDetailPanel detailPanel;
	private CommodityOnMarketAPI commodity;
	private MarketAPI market;
	private MarketOwnerPanel ownerPanel;
	private boolean hovered;
	private int index;
	private boolean expanded = false;
	
	public MarketInfoPanel(ListPanel parent, Object customData) {
		super(parent, customData);
	}

	
}
