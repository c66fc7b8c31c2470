/*
 * Stand-in for the engine's HullVariantSpec, outside this fragment: plain state with the fields
 * that the campaign save serializer names, its id and its hull.
 */
package com.fs.starfarer.loading.specs;

import java.util.List;

public class HullVariantSpec {
	protected List weapons;
	protected List stationModules;
	protected List wings;
	protected List weaponGroups;
	protected int numFluxVents;
	protected int numFluxCapacitors;
	protected List hullMods;
	protected List permaMods;
	protected List suppressedMods;
	protected String hullId;
	protected String hullVariantId;
	protected String variantDisplayName;
	protected String source;
	protected boolean mayAutoAssignWeapons;
	protected boolean goalVariant;

	private ShipHullSpec hullSpec;

	public HullVariantSpec(String hullVariantId, ShipHullSpec hullSpec) {
		this.hullVariantId = hullVariantId;
		this.hullId = hullSpec.getHullId();
		this.hullSpec = hullSpec;
	}

	public String getHullVariantId() {
		return hullVariantId;
	}

	public ShipHullSpec getHullSpec() {
		return hullSpec;
	}
}
