/*
 * Stand-in for the UI framework's weapon sprite: the weapon's turret sprite, drawn at a point and
 * angle, normally or (between beginGlow and endGlow) additively.
 */
package com.fs.starfarer.ui.sprite;

import com.fs.graphics.Sprite;
import com.fs.starfarer.loading.specs.BaseWeaponSpec;
import com.fs.starfarer.loading.specs.ShipWeaponSlot;

import java.awt.Color;

public class WeaponSprite {
	private BaseWeaponSpec spec;
	private ShipWeaponSlot slot;
	private Sprite sprite;

	public WeaponSprite(BaseWeaponSpec spec, ShipWeaponSlot slot, Color color, boolean turret) {
		this.spec = spec;
		this.slot = slot;
		sprite = new Sprite(spec.getTurretSpriteName());
		sprite.setColor(color);
	}

	public Sprite getSprite() {
		return sprite;
	}

	public void setSize(float width, float height) {
		sprite.setSize(width, height);
	}

	public void setColor(Color color) {
		sprite.setColor(color);
	}

	public void setBlendFunc(int src, int dest) {
		sprite.setBlendFunc(src, dest);
	}

	public void beginGlow() {
		sprite.setAdditiveBlend();
	}

	public void endGlow() {
		sprite.setNormalBlend();
	}

	public void render(float x, float y, float angle, float alpha) {
		renderAtAngle(x, y, angle, alpha);
	}

	public void renderAtAngle(float x, float y, float angle, float alpha) {
		sprite.setAngle(angle);
		sprite.setAlphaMult(alpha);
		sprite.renderAtCenter(x, y);
	}
}
