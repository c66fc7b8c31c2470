/*
 * Stand-in for the engine's HullVariantSpec, outside this fragment: plain state with the fields
 * that the campaign save serializer names, its id, its hull, its tags and the ids of the weapons
 * a ship of it deploys with.
 */
package com.fs.starfarer.loading.specs;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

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
	private Set<String> tags = new HashSet<String>();
	private List<String> weaponIds = new ArrayList<String>();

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

	public boolean hasTag(String tag) {
		return tags.contains(tag);
	}

	public void addTag(String tag) {
		tags.add(tag);
	}

	public List<String> getWeaponIds() {
		return weaponIds;
	}
}
