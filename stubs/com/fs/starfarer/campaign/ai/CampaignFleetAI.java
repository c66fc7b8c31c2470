/*
 * Stand-in for the engine's CampaignFleetAI, outside this fragment: plain state with the fields
 * that the campaign save serializer names.
 */
package com.fs.starfarer.campaign.ai;

public class CampaignFleetAI {

	public static class FleetAssignmentData {
		protected Object assignment;
		protected Object target;
		protected float maxDurationInDays;
		protected float elapsedDays;
		protected String actionText;
		protected Object onCompletion;
		protected Object onStart;
		protected Object addTimeToNext;
		protected float timeToAdd;
		protected Object custom;
	}

	public static class JumpPlan {
	}
}
