/*
 * Stand-in for the campaign engine's fleet member: one ship of a fleet with its owner, spec id,
 * type, optional variant, flagship mark and deployment cost.
 */
package com.fs.starfarer.campaign.fleet;

import com.fs.starfarer.api.fleet.FleetMemberType;

public class FleetMember {
	private int owner;
	private String specId;
	private FleetMemberType type;
	private String variantId;
	private boolean flagship = false;
	private boolean carrier = false;
	private int deploymentPointsCost;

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
		return flagship;
	}
	public void setFlagship(boolean flagship) {
		this.flagship = flagship;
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
}
