/*
 * Stand-in for the game API's keyed stat bonus: flat, percent and multiplier modifiers by id,
 * applied to a base value as (base * (1 + percent / 100) + flat) * mult. The sums are kept in
 * flatBonus, percentMod and mult, worked out again when a modifier has changed.
 */
package com.fs.starfarer.api.combat;

import java.util.LinkedHashMap;
import java.util.Map;

public class StatBonus {
	private Map<String, MutableStat.StatMod> flatBonuses = new LinkedHashMap<String, MutableStat.StatMod>();
	private Map<String, MutableStat.StatMod> percentBonuses = new LinkedHashMap<String, MutableStat.StatMod>();
	private Map<String, MutableStat.StatMod> multBonuses = new LinkedHashMap<String, MutableStat.StatMod>();
	private float flatBonus = 0f;
	private float percentMod = 0f;
	private float mult = 1f;
	private boolean needsRecompute = false;

	public void modifyFlat(String id, float value) {
		flatBonuses.put(id, new MutableStat.StatMod(id, value));
		needsRecompute = true;
	}

	public void modifyPercent(String id, float value) {
		percentBonuses.put(id, new MutableStat.StatMod(id, value));
		needsRecompute = true;
	}

	public void modifyMult(String id, float value) {
		multBonuses.put(id, new MutableStat.StatMod(id, value));
		needsRecompute = true;
	}

	public void unmodify(String id) {
		flatBonuses.remove(id);
		percentBonuses.remove(id);
		multBonuses.remove(id);
		needsRecompute = true;
	}

	public boolean isUnmodified() {
		return flatBonuses.isEmpty() && percentBonuses.isEmpty() && multBonuses.isEmpty();
	}

	private void recompute() {
		if (!needsRecompute) return;
		flatBonus = MutableStat.sum(flatBonuses);
		percentMod = MutableStat.sum(percentBonuses);
		mult = MutableStat.product(multBonuses);
		needsRecompute = false;
	}

	public float getFlatBonus() {
		recompute();
		return flatBonus;
	}

	public float getPercentMod() {
		recompute();
		return percentMod;
	}

	public float getMult() {
		recompute();
		return mult;
	}

	public float computeEffective(float base) {
		return (base * (1f + getPercentMod() / 100f) + getFlatBonus()) * getMult();
	}

	public void copyFrom(StatBonus other) {
		flatBonuses.putAll(other.flatBonuses);
		percentBonuses.putAll(other.percentBonuses);
		multBonuses.putAll(other.multBonuses);
		needsRecompute = true;
	}

	/** A save writes no element for an empty map, so a loaded one may be missing. */
	private Object readResolve() {
		if (flatBonuses == null) flatBonuses = new LinkedHashMap<String, MutableStat.StatMod>();
		if (percentBonuses == null) percentBonuses = new LinkedHashMap<String, MutableStat.StatMod>();
		if (multBonuses == null) multBonuses = new LinkedHashMap<String, MutableStat.StatMod>();
		return this;
	}
}
