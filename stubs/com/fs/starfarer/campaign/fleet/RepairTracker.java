/*
 * Stand-in for the engine's RepairTracker, outside this fragment: a ship's combat readiness (cr,
 * from 0 up to the maximum), with the fields that the campaign save serializer names.
 */
package com.fs.starfarer.campaign.fleet;

import com.fs.starfarer.api.fleet.RepairTrackerAPI;
import com.fs.util.DoNotObfuscate;

public class RepairTracker implements RepairTrackerAPI, DoNotObfuscate {
	protected float crPriorToMothballing;
	protected boolean suspendRepairs;
	protected boolean losingCR;
	protected boolean mothballed;
	protected float cr;
	protected FleetMember member;

	public RepairTracker(FleetMember member) {
		this.member = member;
	}

	public float getMaxCR() {
		return 1f;
	}

	public void setCR(float cr) {
		this.cr = Math.max(0f, Math.min(getMaxCR(), cr));
	}
}
