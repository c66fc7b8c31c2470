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
	private float remainingRepairAndRecoveryTime;
	private float suppliesFromScuttling;
	private float fuelFromScuttling;
	private float heavyMachineryFromScuttling;

	public RepairTracker(FleetMember member) {
		this.member = member;
	}

	public float getMaxCR() {
		return 1f;
	}

	public void setCR(float cr) {
		this.cr = Math.max(0f, Math.min(getMaxCR(), cr));
	}

	public boolean isMothballed() {
		return mothballed;
	}

	public void setMothballed(boolean mothballed) {
		this.mothballed = mothballed;
	}

	/**
	 * Days until repaired and recovered, leaving out logistics ratings.
	 */
	public float getRemainingRepairAndRecoveryTimeIgnoringLR() {
		return remainingRepairAndRecoveryTime;
	}

	public void setRemainingRepairAndRecoveryTime(float days) {
		this.remainingRepairAndRecoveryTime = days;
	}

	public float getSuppliesFromScuttling() {
		return suppliesFromScuttling;
	}

	public float getFuelFromScuttling() {
		return fuelFromScuttling;
	}

	public float getHeavyMachineryFromScuttling() {
		return heavyMachineryFromScuttling;
	}

	public void setScuttlingYield(float supplies, float fuel, float heavyMachinery) {
		this.suppliesFromScuttling = supplies;
		this.fuelFromScuttling = fuel;
		this.heavyMachineryFromScuttling = heavyMachinery;
	}
}
