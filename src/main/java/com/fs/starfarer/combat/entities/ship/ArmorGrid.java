/*
 * A ship's armour as a grid of cells, each holding its armour value out of the same maximum. Cells
 * are gridSize world units square; the ship's centre lies leftOf cells from the left edge and below
 * cells from the bottom edge (the middle of the grid).
 */
package com.fs.starfarer.combat.entities.ship;

import org.lwjgl.util.vector.Vector2f;

public class ArmorGrid {
	private float[][] grid;
	private float maxArmorInCell;
	private float gridSize = 1f;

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

	public ArmorGrid(int width, int height, float maxArmorInCell, float gridSize) {
		this(width, height, maxArmorInCell);
		this.gridSize = gridSize;
	}

	public float getGridSize() {
		return gridSize;
	}

	public int getGridWidth() {
		return grid.length;
	}

	public int getGridHeight() {
		return grid.length == 0 ? 0 : grid[0].length;
	}

	public float getLeftOf() {
		return getGridWidth() / 2f;
	}

	public float getBelow() {
		return getGridHeight() / 2f;
	}

	public float getArmorFraction(int x, int y) {
		return grid[x][y] / maxArmorInCell;
	}

	/**
	 * Told of a change to a cell's armour: the cell, the impact point, the damage, whether the cell
	 * is to be made if it has no damage yet, and the look of the hit.
	 */
	public static interface ArmorGridListener {
		void updateCellArmor(int cellX, int cellY, Vector2f impact, float alpha, boolean wipeAll,
				float radius, float brightness, float fade);
	}
}
