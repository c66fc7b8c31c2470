/*
 * Shows a weapon on a button by mounting its spec on a turret slot inside a WeaponSprite, sized to
 * fill the button bounds and drawn at their center, with a second glow pass when the button glows.
 */
package com.fs.starfarer.campaign.ui;

import com.fs.starfarer.campaign.fleet.FleetMember;
import com.fs.starfarer.loading.specs.BaseWeaponSpec;
import com.fs.starfarer.loading.specs.LaunchPoint;
import com.fs.starfarer.loading.specs.ShipWeaponSlot;
import com.fs.starfarer.ui.Bounds;
import com.fs.starfarer.ui.RenderContext;
import com.fs.starfarer.ui.Button;
import com.fs.starfarer.ui.sprite.WeaponSprite;

import java.awt.Color;

import org.lwjgl.util.vector.Vector2f;

public class WeaponPreview implements Button.PanelRenderer {

	private FleetMember member;
	
	private Color color;
	private Side side;
	private WeaponSprite sprite;
	
	public WeaponPreview(BaseWeaponSpec weapon) {
		// A turret slot at the origin, matching the weapon's type and size, is built only to give
		// WeaponSprite a mount; it is not kept in a field.
		ShipWeaponSlot slot = new ShipWeaponSlot("blah", 
				weapon.getType(), weapon.getSize(), ShipWeaponSlot.SlotType.TURRET, 
				new Vector2f(), new LaunchPoint("blah", new Vector2f()), 0, 90);
		sprite = new WeaponSprite(weapon, slot, Color.white, true);
	}
	
	public WeaponSprite getWeaponSprite() {
		return sprite;
	}
	
	public void render(Bounds position, float alpha, float glow, boolean active,
			boolean isFocused, RenderContext.Params params) {
		float width = position.getWidth();
		float height = position.getHeight();
		float centerX = position.getCenterX();
		float centerY = position.getCenterY();
		
		sprite.setSize(width, height);
		sprite.render(centerX, centerY, 0, alpha);
		// The glow pass redraws on top at half the glow-scaled alpha, e.g. alpha 1 and glow 0.4
		// give 0.2.
		if(glow > 0) {
			sprite.beginGlow();
			sprite.render(centerX, centerY, 0, alpha * glow * 0.5f);
			sprite.endGlow();
		}
	}

	public enum Side {
		FRIEND,
		ENEMY, 
		NEUTRAL
    }
	
}
