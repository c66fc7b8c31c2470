/*
 * A ship's armour as a grid of cells, each holding its armour value out of the same maximum.
 */
package com.fs.starfarer.combat.entities.ship;

public class ArmorGrid {
	private float[][] grid;
	private float maxArmorInCell;

	public ArmorGrid(int width, int height, float maxArmorInCell) {
		this.maxArmorInCell = maxArmorInCell;
		grid = new float[width][height];
		for (float[] column : grid) {
			java.util.Arrays.fill(column, maxArmorInCell);
		}
	}

	public float[][] getGrid() {
		return grid;
	}

	public float getMaxArmorInCell() {
		return maxArmorInCell;
	}

	public void setArmorValue(int x, int y, float value) {
		grid[x][y] = value;
	}

	public float getArmorValue(int x, int y) {
		return grid[x][y];
	}

	/**
	 * The armour left over all cells as a fraction of the full armour; 1 for a grid without cells.
	 */
	public float getAverageArmorFraction() {
		float total = 0f;
		int cells = 0;
		for (float[] column : grid) {
			for (float value : column) {
				total += value;
				cells++;
			}
		}
		if (cells == 0 || maxArmorInCell <= 0) return 1f;
		return total / (cells * maxArmorInCell);
	}
}
