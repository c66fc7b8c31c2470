/*
 * Stand-in for the game's fighter wing spec, kept in FighterWingSpecStore: the wing's role and
 * range, its variant, base value and fleet point cost.
 */
package com.fs.starfarer.loading.specs;

public class FighterWingSpec {
	private boolean alwaysEscort = false;
	private boolean bomber = false;
	private boolean support = false;
	private float range = 4000f;
	private HullVariantSpec variant;
	private float baseValue;
	private int fleetPoints;

	public HullVariantSpec getVariant() {
		return variant;
	}
	public void setVariant(HullVariantSpec variant) {
		this.variant = variant;
	}

	public float getBaseValue() {
		return baseValue;
	}

	public int getFleetPoints() {
		return fleetPoints;
	}
	public void setFleetPoints(int fleetPoints) {
		this.fleetPoints = fleetPoints;
	}

	public boolean isAlwaysEscort() {
		return alwaysEscort;
	}
	public void setAlwaysEscort(boolean alwaysEscort) {
		this.alwaysEscort = alwaysEscort;
	}
	public boolean isBomber() {
		return bomber;
	}
	public void setBomber(boolean bomber) {
		this.bomber = bomber;
	}
	public boolean isSupport() {
		return support;
	}
	public float getRange() {
		return range;
	}
	public void setRange(float range) {
		this.range = range;
	}
}
