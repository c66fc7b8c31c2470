/*
 * Stand-in for the game's commodity spec: name, cargo space and stack size per unit, price and
 * the sounds of picking it up and dropping it.
 */
package com.fs.starfarer.loading;

public class CommoditySpec {
	private String id;
	private String name;
	private float cargoSpace;
	private int stackSize;
	private float basePrice;
	private String soundId;
	private String soundIdDrop;

	public CommoditySpec(String id, float cargoSpace, int stackSize) {
		this.id = id;
		this.name = id;
		this.cargoSpace = cargoSpace;
		this.stackSize = stackSize;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public float getCargoSpace() {
		return cargoSpace;
	}

	public int getStackSize() {
		return stackSize;
	}

	public float getBasePrice() {
		return basePrice;
	}

	public String getSoundId() {
		return soundId;
	}

	public String getSoundIdDrop() {
		return soundIdDrop;
	}
}
