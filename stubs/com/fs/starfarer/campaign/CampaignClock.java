/*
 * Stand-in for the engine's CampaignClock, outside this fragment: the campaign date as a count of
 * days, with the date text the fragment shows.
 */
package com.fs.starfarer.campaign;

import com.fs.util.DoNotObfuscate;

public class CampaignClock implements DoNotObfuscate {
	private float elapsedDays;

	public void advance(float days) {
		elapsedDays += days;
	}

	/** Thirty days a month, twelve months a cycle. */
	public String getDateString() {
		int days = (int) elapsedDays;
		return "Day " + (days % 30 + 1) + ", month " + (days / 30 % 12 + 1) + ", cycle " + (days / 360 + 1);
	}
}
