/*
 * Stand-in for the campaign engine's fleet member: one ship of a fleet with its owner, spec id,
 * type, optional variant, flagship mark and deployment cost, and the other fields that the
 * campaign save serializer names (captain, repair tracker, fleet data).
 */
package com.fs.starfarer.campaign.fleet;

import com.fs.starfarer.api.fleet.FleetMemberAPI;
import com.fs.starfarer.api.fleet.FleetMemberType;
import com.fs.starfarer.rpg.Person;
import com.fs.util.DoNotObfuscate;

public class FleetMember implements FleetMemberAPI, DoNotObfuscate {
	private int owner;
	private String specId;
	private FleetMemberType type;
	private String variantId;
	private boolean isFlagship = false;
	private boolean carrier = false;
	private int deploymentPointsCost;
	private String shipName;
	private Object crewComposition;
	private RepairTracker repairTracker = new RepairTracker(this);
	private float recoverySupplyUsePerDay;
	private boolean statUpdateNeeded = true;
	private boolean civilian;
	private boolean computedCivilian;
	private String id;
	private FleetData fleetData;
	private Person captain;
	private Object stats;

	public FleetMember(int owner, String specId, FleetMemberType type) {
		this(owner, specId, type, null);
	}

	public FleetMember(int owner, String specId, FleetMemberType type, String variantId) {
		this.owner = owner;
		this.specId = specId;
		this.type = type;
		this.variantId = variantId;
	}

	public int getOwner() {
		return owner;
	}
	public String getSpecId() {
		return specId;
	}
	public FleetMemberType getType() {
		return type;
	}
	public String getVariantId() {
		return variantId;
	}
	public boolean isFlagship() {
		return isFlagship;
	}
	public void setFlagship(boolean flagship) {
		this.isFlagship = flagship;
	}
	public boolean isCarrier() {
		return carrier;
	}
	public void setCarrier(boolean carrier) {
		this.carrier = carrier;
	}
	public int getDeploymentPointsCost() {
		return deploymentPointsCost;
	}
	public void setDeploymentPointsCost(int deploymentPointsCost) {
		this.deploymentPointsCost = deploymentPointsCost;
	}

	public void setCaptain(Person captain) {
		this.captain = captain;
	}

	public void setFleetData(FleetData fleetData) {
		this.fleetData = fleetData;
	}

	public RepairTracker getRepairTracker() {
		return repairTracker;
	}

	public void updateStats() {
		statUpdateNeeded = false;
	}

	public boolean isMothballed() {
		return repairTracker.isMothballed();
	}

	public boolean isFighterWing() {
		return type == FleetMemberType.FIGHTER_WING;
	}

	/**
	 * Supplies a day this member uses while it repairs and recovers.
	 */
	public float getRecoverySupplyUsePerDay() {
		return recoverySupplyUsePerDay;
	}

	public void setRecoverySupplyUsePerDay(float recoverySupplyUsePerDay) {
		this.recoverySupplyUsePerDay = recoverySupplyUsePerDay;
	}
}
