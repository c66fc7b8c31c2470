/*
 * Draws one randomly chosen tile of a 4x4 texture atlas as a large quad at a map position, with a
 * fader controlling its brightness. GridCell is a value key over two cell coordinates: two cells
 * are equal and hash alike when both coordinates match. render only emits the four textured
 * vertices, so the caller must bind the atlas and wrap the calls in a GL_QUADS begin/end.
 */
package com.fs.starfarer.combat.hud;

import com.fs.graphics.util.Fader;

import org.lwjgl.opengl.GL11;
import org.lwjgl.util.vector.Vector2f;

public class Burst {
	
	public static class GridCell {
		int cellX;
		int cellY;
		
		public GridCell(int cellX, int cellY) {
			this.cellX = cellX;
			this.cellY = cellY;
		}

		@Override
		public int hashCode() {
			final int prime = 31;
			int result = 1;
			result = prime * result + cellX;
			result = prime * result + cellY;
			return result;
		}

		@Override
		public boolean equals(Object obj) {
			if (this == obj)
				return true;
			if (obj == null)
				return false;
			if (getClass() != obj.getClass())
				return false;
			GridCell other = (GridCell) obj;
			if (cellX != other.cellX)
				return false;
			if (cellY != other.cellY)
				return false;
			return true;
		}
	}
	
	private GridCell cell;
	private Vector2f position = new Vector2f();
	private float brightness = 0;
	private int gridX, gridY;
	private Fader fader;
	
	/**
	 * Chains to the private constructor for the random cell and the position, then stores the grid
	 * coordinates and creates the fader; only this path creates a fader.
	 */
	public Burst(int gridX, int gridY, float x, float y) {
		this(x, y);
		this.gridX = gridX;
		this.gridY = gridY;
		
		fader = new Fader(1f, 2f, 2f);
	}
	
	private Burst(float x, float y) {
		// picks a random cell of the 4x4 texture atlas
		int cellX = (int) ((4f) * Math.random());
		int cellY = (int) ((4f) * Math.random());
		
		cell = new GridCell(cellX, cellY);
		position.set(x, y);
	}

	public Vector2f getPosition() {
		return position;
	}

	public void advance(float amount) {
		fader.advance(amount);
		// Cached, so getBrightness returns the value from the last advance and 0 before the first
		// one, while isFadedOut reads the fader directly.
		brightness = fader.getBrightness();
	}

	public boolean isFadedOut() {
		if (fader.getBrightness() == 0) return true;
		return false;
	}

	public void fadeOut() {
		fader.fadeOut();
	}

	public void fadeIn() {
		fader.fadeIn();
	}

	public void forceIn() {
		fader.forceIn();
	}
	
	public void render(float pixelsPerUnit) {
		// The quad is 1250 map units wide and centered on the scaled position; e.g. pixelsPerUnit
		// 0.1 gives 125, and cell (2, 1) samples texture coordinates 0.5 to 0.75 by 0.25 to 0.5.
		float size = 1000f * 1.25f * pixelsPerUnit;
		
		drawQuad(position.x * pixelsPerUnit - size/2f, position.y * pixelsPerUnit - size/2f, size, size, 
				 cell.cellX * 0.25f, cell.cellY * 0.25f, 0.25f, 0.25f);
	}
	
	private void drawQuad(float x, float y, float w, float h, float tx, float ty, float tw, float th) {
		GL11.glTexCoord2f(tx, ty);
		GL11.glVertex2f(x, y);
		
		GL11.glTexCoord2f(tx, ty + th);
		GL11.glVertex2f(x, y + h);
		
		GL11.glTexCoord2f(tx + tw, ty + th);
		GL11.glVertex2f(x + w, y + h);
		
		GL11.glTexCoord2f(tx + tw, ty);
		GL11.glVertex2f(x + w, y);
	}

	public float getBrightness() {
		return brightness;
	}
}
