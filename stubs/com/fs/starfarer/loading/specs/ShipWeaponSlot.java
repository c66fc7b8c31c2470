/*
 * Stand-in for the game's weapon slot of a hull: plain state. A plain slot
 * has no launch points.
 */
package com.fs.starfarer.loading.specs;

import com.fs.starfarer.api.combat.WeaponAPI;

import java.util.ArrayList;
import java.util.List;

import org.lwjgl.util.vector.Vector2f;

public class ShipWeaponSlot {

	public enum SlotType {
		TURRET,
		HARDPOINT,
	}

	private String id;
	private WeaponAPI.WeaponType weaponType;
	private WeaponAPI.WeaponSize slotSize;
	private SlotType slotType;
	private Vector2f position;
	private LaunchPoint renderAt;
	private float angle;
	private float arc;

	public ShipWeaponSlot(String id, WeaponAPI.WeaponType weaponType, WeaponAPI.WeaponSize slotSize,
						  SlotType slotType, Vector2f position, LaunchPoint renderAt, float angle, float arc) {
		this.id = id;
		this.weaponType = weaponType;
		this.slotSize = slotSize;
		this.slotType = slotType;
		this.position = position;
		this.renderAt = renderAt;
		this.angle = angle;
		this.arc = arc;
	}

	public boolean isHardpoint() {
		return slotType == SlotType.HARDPOINT;
	}

	public List<LaunchPoint> getLaunchPoints() {
		return new ArrayList<LaunchPoint>();
	}

	public void addLaunchPoint(LaunchPoint lp) {
	}
}
