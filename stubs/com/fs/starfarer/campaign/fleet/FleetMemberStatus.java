/*
 * Stand-in for the engine's FleetMemberStatus, outside this fragment: plain state with the fields
 * that the campaign save serializer names.
 */
package com.fs.starfarer.campaign.fleet;

public class FleetMemberStatus {

	public static class ShipStatus {
		protected float hullFraction;
		protected Object armorCellFractions;
		protected int gridWidth;
		protected int gridHeight;
		protected Object status;
		protected boolean detached;
		protected boolean permaDetached;
		protected Object moduleSlotId;
	}
}
