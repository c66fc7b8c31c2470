/*
 * Stand-in for the UI framework's tooltip of a star system: its name.
 */
package com.fs.starfarer.ui.impl;

import com.fs.starfarer.api.campaign.StarSystemAPI;

public class StarSystemTooltipFactory {

	public static StandardTooltipV2 createTooltip(StarSystemAPI system) {
		StandardTooltipV2 tooltip = new StandardTooltipV2(300);
		tooltip.addInitialPara(system.getName());
		return tooltip;
	}
}
