/*
 * Stand-in for the game API's mutable stat: a base value with keyed modifiers, kept in flatMods,
 * percentMods and multMods; the modified value is kept in modified.
 */
package com.fs.starfarer.api.combat;

import java.util.LinkedHashMap;
import java.util.Map;

public class MutableStat extends StatBonus {
	protected float base;
	protected float modified;
	protected Map<String, StatMod> flatMods = new LinkedHashMap<String, StatMod>();
	protected Map<String, StatMod> percentMods = new LinkedHashMap<String, StatMod>();
	protected Map<String, StatMod> multMods = new LinkedHashMap<String, StatMod>();

	public MutableStat(float baseValue) {
		this.base = baseValue;
		modified = baseValue;
	}

	public float getBaseValue() {
		return base;
	}

	public void setBaseValue(float baseValue) {
		this.base = baseValue;
		needsRecompute = true;
	}

	public float getModifiedValue() {
		modified = computeEffective(base);
		return modified;
	}

	protected Map<String, StatMod> flat() {
		return flatMods;
	}

	protected Map<String, StatMod> percent() {
		return percentMods;
	}

	protected Map<String, StatMod> multMap() {
		return multMods;
	}

	protected Object readResolve() {
		super.readResolve();
		if (flatMods == null) flatMods = new LinkedHashMap<String, StatMod>();
		if (percentMods == null) percentMods = new LinkedHashMap<String, StatMod>();
		if (multMods == null) multMods = new LinkedHashMap<String, StatMod>();
		return this;
	}

	/** One modifier: its source id, a description and its value. */
	public static class StatMod {
		protected String source;
		protected String desc;
		protected float value;

		public StatMod(String source, float value) {
			this.source = source;
			this.value = value;
		}
	}
}
