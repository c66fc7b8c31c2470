/*
 * A fleet's or a market's cargo: stacks of commodities, weapons, fighter chips and special items,
 * the credits, and the cargo space the stacks take up. Items added join the stacks of the same
 * kind until those are full, then start new stacks; every change in a stack's size recounts the
 * space used, and so does a load, after the stacks have taken their space per unit from the specs.
 */
package com.fs.starfarer.campaign.fleet;

import com.fs.starfarer.api.campaign.CargoAPI;
import com.fs.starfarer.api.campaign.SpecialItemData;
import com.fs.starfarer.api.util.MutableValue;
import com.fs.starfarer.campaign.ui.trade.CargoItemStack;
import com.fs.util.DoNotObfuscate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CargoData implements CargoAPI, DoNotObfuscate {
	private List<CargoItemStack> stacks = new ArrayList<CargoItemStack>();
	private MutableValue credits = new MutableValue();
	private boolean unlimitedStacks;
	private float maxCapacity;
	private float spaceUsed;
	private float maxFuel;
	private float maxPersonnel;
	private CampaignFleet carryingFleet;
	private FleetData mothballedShips;
	private boolean freeTransfer;

	public void addItems(CargoItemType type, Object data, float quantity) {
		for (CargoItemStack stack : stacks) {
			if (quantity <= 0) return;
			if (stack.getType() == type && data.equals(stack.getData()) && !stack.isFull()) {
				float added = Math.min(stack.getFree(), quantity);
				stack.add(added);
				quantity -= added;
			}
		}
		while (quantity > 0) {
			CargoItemStack stack = new CargoItemStack(type, data, this);
			// a stack size of 0 (or none in the spec) sets no limit: this one stack takes it all
			if (stack.getMaxSize() <= 0) stack.setMaxSize(Integer.MAX_VALUE);
			float added = Math.min(stack.getMaxSize(), quantity);
			stack.setSize(added);
			addStack(stack);
			quantity -= added;
		}
	}

	/** Modspecs: special items that teach a hull mod. */
	public void addHullmods(String id, int count) {
		addItems(CargoItemType.SPECIAL, new SpecialItemData("modspec", id), count);
	}

	public void addStack(CargoItemStack stack) {
		stack.setCargo(this);
		stacks.add(stack);
		updateSpaceUsed();
	}

	public void clear() {
		stacks.clear();
		updateSpaceUsed();
	}

	public List<CargoItemStack> getStacks() {
		return stacks;
	}

	public void updateSpaceUsed() {
		float space = 0;
		for (CargoItemStack stack : stacks) {
			space += stack.getCargoSpace();
		}
		spaceUsed = space;
	}

	public Object readResolve() {
		updateSpaceUsed();
		return this;
	}

	public float getSpaceUsed() {
		return spaceUsed;
	}

	public MutableValue getCredits() {
		return credits;
	}

	/** By kind of item, then by id. */
	public void sort() {
		Collections.sort(stacks, new Comparator<CargoItemStack>() {
			public int compare(CargoItemStack o1, CargoItemStack o2) {
				if (o1.getType() != o2.getType()) {
					return o1.getType().ordinal() - o2.getType().ordinal();
				}
				return String.valueOf(o1.getData()).compareTo(String.valueOf(o2.getData()));
			}
		});
	}
}
