/*
 * Stand-in for the engine's LogisticsModule, outside this fragment: plain state with the fields
 * that the campaign save serializer names.
 */
package com.fs.starfarer.campaign.fleet;

public class LogisticsModule {
	protected Object fleet;

	public static float getRecoverySupplyUsePerDay(FleetMember member) {
		return member.getRecoverySupplyUsePerDay();
	}
}
