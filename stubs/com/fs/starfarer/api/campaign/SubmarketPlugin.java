/*
 * Stand-in for the game API's submarket plugin: what may not be bought or sold there, and why.
 */
package com.fs.starfarer.api.campaign;

import com.fs.starfarer.api.fleet.FleetMemberAPI;
import com.fs.starfarer.api.util.Highlights;

public interface SubmarketPlugin {

	public enum TransferAction {
		PLAYER_BUY,
		PLAYER_SELL,
	}

	boolean isIllegalOnSubmarket(FleetMemberAPI member, TransferAction action);
	String getIllegalTransferText(FleetMemberAPI member, TransferAction action);
	Highlights getIllegalTransferTextHighlights(FleetMemberAPI member, TransferAction action);
}
