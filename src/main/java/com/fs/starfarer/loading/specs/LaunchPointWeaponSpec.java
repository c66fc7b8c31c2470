/*
 * A weapon slot that also holds an ordered list of launch points, filled by addLaunchPoint.
 * getLaunchPoints returns the live list, not a copy, so callers can change it.
 */
package com.fs.starfarer.loading.specs;

import com.fs.starfarer.api.combat.WeaponAPI;

import java.util.ArrayList;
import java.util.List;

import org.lwjgl.util.vector.Vector2f;

public class LaunchPointWeaponSpec extends ShipWeaponSlot {
	/**
	 * Starts empty. Entries keep insertion order and duplicates are allowed.
	 */
	private List<LaunchPoint> launchPoints = new ArrayList<LaunchPoint>();
	
	public LaunchPointWeaponSpec(String id, WeaponAPI.WeaponType weaponType, WeaponAPI.WeaponSize size,
									SlotType slotType, Vector2f position, LaunchPoint renderAt, float angle, float arc) {
		super(id, weaponType, size, slotType, position, renderAt, angle, arc);
	}

	@Override
	public List<LaunchPoint> getLaunchPoints() {
		return launchPoints;
	}
	
	@Override
	public void addLaunchPoint(LaunchPoint lp) {
		launchPoints.add(lp);
	}

}
