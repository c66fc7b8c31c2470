/*
 * Stand-in for the campaign UI's market detail panel.
 */
package com.fs.starfarer.campaign.ui.marketinfo;

import com.fs.starfarer.ui.UIPanel;

public class MarketDetailPanel extends UIPanel {
}
