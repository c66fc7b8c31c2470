/*
 * Stand-in for the campaign UI's market owner panel.
 */
package com.fs.starfarer.campaign.ui.marketinfo;

import com.fs.starfarer.ui.UIPanel;

public class MarketOwnerPanel extends UIPanel {
}
