/*
 * Stand-in for the campaign engine's fleet member: one ship of a fleet with its owner, spec id
 * (a variant, or a wing, resolved through the spec stores), type, name, variant, flagship mark,
 * deployment cost and crew, and the other fields that the campaign save serializer names (captain,
 * repair tracker, fleet data).
 */
package com.fs.starfarer.campaign.fleet;

import com.fs.starfarer.api.fleet.FleetMemberAPI;
import com.fs.starfarer.api.fleet.FleetMemberType;
import com.fs.starfarer.loading.FighterWingSpecStore;
import com.fs.starfarer.loading.VariantLoader;
import com.fs.starfarer.loading.specs.FighterWingSpec;
import com.fs.starfarer.loading.specs.HullVariantSpec;
import com.fs.starfarer.loading.specs.ShipHullSpec;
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
	private HullVariantSpec variant;
	private Object stats;

	public FleetMember(int owner, String specId, FleetMemberType type) {
		this(owner, specId, type, null);
	}

	public FleetMember(int owner, String specId, FleetMemberType type, String shipName) {
		this.owner = owner;
		this.specId = specId;
		this.type = type;
		this.shipName = shipName;
		// The id is resolved as the game does (an unknown one is refused); the member deploys for
		// its fleet points.
		if (type == FleetMemberType.FIGHTER_WING) {
			FighterWingSpec wing = FighterWingSpecStore.getSpec(specId);
			variant = wing.getVariant();
			deploymentPointsCost = wing.getFleetPoints();
		} else {
			variant = VariantLoader.loadVariant(specId);
			deploymentPointsCost = variant.getHullSpec().getFleetPoints();
		}
	}

	/**
	 * The combat readiness a new member starts with.
	 */
	public static float getBaseCRForCrewXPLevel() {
		return 0.7f;
	}

	public int getOwner() {
		return owner;
	}
	public void setOwner(int owner) {
		this.owner = owner;
	}
	public String getShipName() {
		return shipName;
	}
	public void setShipName(String shipName) {
		this.shipName = shipName;
	}
	/**
	 * The stand-in holds no hull data: no crew is required.
	 */
	public float getMinCrew() {
		return 0f;
	}
	public void setCrewComposition(CrewComposition crewComposition) {
		this.crewComposition = crewComposition;
	}
	/**
	 * The two flags (keeping the old variant's refit, marking the change) have no effect here.
	 */
	public void setVariant(HullVariantSpec variant, boolean keepRefit, boolean markChanged) {
		this.variantId = variant.getHullVariantId();
		this.variant = variant;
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

	public HullVariantSpec getVariant() {
		return variant;
	}

	public ShipHullSpec getHullSpec() {
		return variant == null ? null : variant.getHullSpec();
	}

	/**
	 * The commander of the fleet the member is in; null outside a fleet.
	 */
	public Person getFleetCommander() {
		return fleetData == null ? null : fleetData.getCommander();
	}
}
