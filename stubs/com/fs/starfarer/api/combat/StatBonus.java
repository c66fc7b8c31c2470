/*
 * Stand-in for the game API's keyed stat bonus: flat, percent and multiplier modifiers by id,
 * applied to a base value as (base * (1 + percent / 100) + flat) * mult.
 */
package com.fs.starfarer.api.combat;

import java.util.LinkedHashMap;
import java.util.Map;

public class StatBonus {
	private Map<String, Float> flat = new LinkedHashMap<String, Float>();
	private Map<String, Float> percent = new LinkedHashMap<String, Float>();
	private Map<String, Float> mult = new LinkedHashMap<String, Float>();

	public void modifyFlat(String id, float value) {
		flat.put(id, value);
	}
	public void modifyPercent(String id, float value) {
		percent.put(id, value);
	}
	public void modifyMult(String id, float value) {
		mult.put(id, value);
	}
	public void unmodify(String id) {
		flat.remove(id);
		percent.remove(id);
		mult.remove(id);
	}
	public boolean isUnmodified() {
		return flat.isEmpty() && percent.isEmpty() && mult.isEmpty();
	}
	public float getFlatBonus() {
		float sum = 0f;
		for (float f : flat.values()) sum += f;
		return sum;
	}
	public float getPercentMod() {
		float sum = 0f;
		for (float f : percent.values()) sum += f;
		return sum;
	}
	public float getMult() {
		float product = 1f;
		for (float f : mult.values()) product *= f;
		return product;
	}
	public float computeEffective(float base) {
		return (base * (1f + getPercentMod() / 100f) + getFlatBonus()) * getMult();
	}
	public void copyFrom(StatBonus other) {
		flat.putAll(other.flat);
		percent.putAll(other.percent);
		mult.putAll(other.mult);
	}
}
