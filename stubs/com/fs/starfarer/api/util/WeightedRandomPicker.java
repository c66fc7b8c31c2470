/*
 * Stand-in for the API's weighted random picker: picks an item with a chance proportional to its
 * weight (or evenly when ignoreWeights is set), using the Random it was given.
 */
package com.fs.starfarer.api.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class WeightedRandomPicker<T> {
	private List<T> items = new ArrayList<T>();
	private List<Float> weights = new ArrayList<Float>();
	private float total = 0f;
	private boolean ignoreWeights = false;
	private Random random;

	public WeightedRandomPicker() {
		this(new Random());
	}

	public WeightedRandomPicker(Random random) {
		this.random = random;
	}

	public void add(T item) {
		add(item, 1f);
	}

	public void add(T item, float weight) {
		items.add(item);
		weights.add(weight);
		total += weight;
	}

	public boolean isEmpty() {
		return items.isEmpty();
	}

	/**
	 * Null when empty.
	 */
	public T pickAndRemove() {
		if (items.isEmpty()) return null;
		int index = items.size() - 1;
		if (ignoreWeights) {
			index = random.nextInt(items.size());
		} else {
			float roll = random.nextFloat() * total;
			for (int i = 0; i < items.size(); i++) {
				roll -= weights.get(i);
				if (roll < 0f) {
					index = i;
					break;
				}
			}
		}
		total -= weights.remove(index);
		return items.remove(index);
	}
}
