/*
 * Stand-in for the game API's keyed stat bonus: flat, percent and multiplier modifiers by id,
 * applied to a base value as (base * (1 + percent / 100) + flat) * mult. The sums are kept in
 * flatBonus, percentMod and mult, worked out again when a modifier has changed.
 */
package com.fs.starfarer.api.combat;

import java.util.LinkedHashMap;
import java.util.Map;

public class StatBonus {
	protected Map<String, MutableStat.StatMod> flatBonuses = new LinkedHashMap<String, MutableStat.StatMod>();
	protected Map<String, MutableStat.StatMod> percentBonuses = new LinkedHashMap<String, MutableStat.StatMod>();
	protected Map<String, MutableStat.StatMod> multBonuses = new LinkedHashMap<String, MutableStat.StatMod>();
	protected float flatBonus = 0f;
	protected float percentMod = 0f;
	protected float mult = 1f;
	protected boolean needsRecompute = false;

	protected Map<String, MutableStat.StatMod> flat() {
		return flatBonuses;
	}

	protected Map<String, MutableStat.StatMod> percent() {
		return percentBonuses;
	}

	protected Map<String, MutableStat.StatMod> multMap() {
		return multBonuses;
	}

	public void modifyFlat(String id, float value) {
		flat().put(id, new MutableStat.StatMod(id, value));
		needsRecompute = true;
	}

	public void modifyPercent(String id, float value) {
		percent().put(id, new MutableStat.StatMod(id, value));
		needsRecompute = true;
	}

	public void modifyMult(String id, float value) {
		multMap().put(id, new MutableStat.StatMod(id, value));
		needsRecompute = true;
	}

	public void unmodify(String id) {
		flat().remove(id);
		percent().remove(id);
		multMap().remove(id);
		needsRecompute = true;
	}

	public boolean isUnmodified() {
		return flat().isEmpty() && percent().isEmpty() && multMap().isEmpty();
	}

	protected void recompute() {
		if (!needsRecompute) return;
		flatBonus = 0f;
		for (MutableStat.StatMod mod : flat().values()) flatBonus += mod.value;
		percentMod = 0f;
		for (MutableStat.StatMod mod : percent().values()) percentMod += mod.value;
		mult = 1f;
		for (MutableStat.StatMod mod : multMap().values()) mult *= mod.value;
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
		flat().putAll(other.flat());
		percent().putAll(other.percent());
		multMap().putAll(other.multMap());
		needsRecompute = true;
	}

	/** A save writes no element for an empty map, so a loaded one may be missing. */
	protected Object readResolve() {
		if (flatBonuses == null) flatBonuses = new LinkedHashMap<String, MutableStat.StatMod>();
		if (percentBonuses == null) percentBonuses = new LinkedHashMap<String, MutableStat.StatMod>();
		if (multBonuses == null) multBonuses = new LinkedHashMap<String, MutableStat.StatMod>();
		return this;
	}
}
