/*
 * Stand-in for the renderer's decal on one damaged armour cell: each render writes one quad of the
 * cell's size times the hull scale, centred on the cell, into the base batch's buffer, and one into
 * the overlay batch's buffer while the hull is below full. Its strength follows the damage alpha
 * (0..255) and how much of the cell's armour is gone.
 */
package com.fs.starfarer.renderers.damage;

import java.nio.FloatBuffer;

import org.lwjgl.util.vector.Vector2f;

public class CellDamage {
	public static enum Type {
		CRACKS,
		HOLES,
		BURNS,
	}

	private FloatBuffer base;
	private FloatBuffer overlay;
	private Type type;
	private float size;
	private float x, y;
	private int cellX, cellY;
	private float damageAlpha = 0f;
	private float armorFraction = 1f;
	private float hullFraction = 1f;

	public CellDamage(FloatBuffer base, FloatBuffer overlay, Type type, float hullScale, float x, float y,
			int cellX, int cellY, float cellSize) {
		this.base = base;
		this.overlay = overlay;
		this.type = type;
		this.size = cellSize * hullScale;
		this.x = x;
		this.y = y;
		this.cellX = cellX;
		this.cellY = cellY;
	}

	public void setDamageAlpha(float damageAlpha) {
		this.damageAlpha = damageAlpha;
	}

	public void setArmorFraction(float armorFraction) {
		this.armorFraction = armorFraction;
	}

	public void update(float amount, float hullFraction, Vector2f location) {
		this.hullFraction = hullFraction;
	}

	public void render(float alpha) {
		float a = Math.max(damageAlpha / 255f, 1f - armorFraction) * alpha;
		quad(base, a);
		if (hullFraction < 1f && overlay.remaining() >= 32) quad(overlay, a * (1f - hullFraction));
	}

	private void quad(FloatBuffer buffer, float a) {
		if (buffer.remaining() < 32) return;
		float h = size / 2f;
		float[][] corners = {{-h, -h, 0, 0}, {-h, h, 0, 1}, {h, h, 1, 1}, {h, -h, 1, 0}};
		for (float[] c : corners) {
			buffer.put(x + c[0]).put(y + c[1]).put(c[2]).put(c[3]).put(1f).put(1f).put(1f).put(a);
		}
	}
}
