/*
 * Stand-in for the game API's mutable stat: a base value with flat, percent and multiplier
 * modifiers by source id, kept in flatMods, percentMods and multMods; the modified value,
 * (base * (1 + percent / 100) + flat) * mult, is kept in modified and worked out again when the
 * base or a modifier has changed.
 */
package com.fs.starfarer.api.combat;

import java.util.LinkedHashMap;
import java.util.Map;

public class MutableStat {
	private float base;
	private float modified;
	private boolean needsRecompute = false;
	private Map<String, StatMod> flatMods = new LinkedHashMap<String, StatMod>();
	private Map<String, StatMod> percentMods = new LinkedHashMap<String, StatMod>();
	private Map<String, StatMod> multMods = new LinkedHashMap<String, StatMod>();

	public MutableStat(float base) {
		this.base = base;
		modified = base;
	}

	public float getBaseValue() {
		return base;
	}

	public void setBaseValue(float base) {
		this.base = base;
		needsRecompute = true;
	}

	public void modifyFlat(String source, float value) {
		flatMods.put(source, new StatMod(source, value));
		needsRecompute = true;
	}

	public void modifyPercent(String source, float value) {
		percentMods.put(source, new StatMod(source, value));
		needsRecompute = true;
	}

	public void modifyMult(String source, float value) {
		multMods.put(source, new StatMod(source, value));
		needsRecompute = true;
	}

	public void unmodify(String source) {
		flatMods.remove(source);
		percentMods.remove(source);
		multMods.remove(source);
		needsRecompute = true;
	}

	public float getModifiedValue() {
		if (needsRecompute) {
			modified = (base * (1f + sum(percentMods) / 100f) + sum(flatMods)) * product(multMods);
			needsRecompute = false;
		}
		return modified;
	}

	static float sum(Map<String, StatMod> mods) {
		float sum = 0f;
		for (StatMod mod : mods.values()) sum += mod.value;
		return sum;
	}

	static float product(Map<String, StatMod> mods) {
		float product = 1f;
		for (StatMod mod : mods.values()) product *= mod.value;
		return product;
	}

	/** A save writes no element for an empty map, so a loaded one may be missing. */
	private Object readResolve() {
		if (flatMods == null) flatMods = new LinkedHashMap<String, StatMod>();
		if (percentMods == null) percentMods = new LinkedHashMap<String, StatMod>();
		if (multMods == null) multMods = new LinkedHashMap<String, StatMod>();
		return this;
	}

	/** One modifier: its source id, a description and its value. */
	public static class StatMod {
		private String source;
		private String desc;
		private float value;

		public StatMod(String source, float value) {
			this.source = source;
			this.value = value;
		}
	}
}
