/*
 * Stand-in for the engine's StrategicModule, outside this fragment: plain state with the fields
 * that the campaign save serializer names.
 */
package com.fs.starfarer.campaign.ai;

import java.util.List;

public class StrategicModule {
	protected Object fleet;
	protected Object ai;
	protected Object currJumpPlan;
	protected Object avoidTracker;
	protected boolean doNotAttack;
	protected List recentlyStoppedPursuing;
}
