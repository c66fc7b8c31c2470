/*
 * Stand-in for the loaded data of a gun: firing mode and timing, visual recoil, the barrel
 * offsets of its turret and hardpoint forms and the size of its barrel sprite.
 */
package com.fs.starfarer.loading.specs;

import java.util.ArrayList;
import java.util.List;

import org.lwjgl.util.vector.Vector2f;

public class WeaponSpec extends BaseWeaponSpec {
	public static enum WeaponMode {
		LINKED,
		ALTERNATING,
	}

	private WeaponMode mode = WeaponMode.ALTERNATING;
	private float refireDelay = 1f;
	private int burstSize = 1;
	private float burstDelay = 0f;
	private float visualRecoil = 0f;
	private List<Vector2f> turretBarrelOffsets = new ArrayList<Vector2f>();
	private List<Vector2f> hardpointBarrelOffsets = new ArrayList<Vector2f>();
	private float barrelSpriteWidth;
	private float barrelSpriteHeight;

	public WeaponSpec(String id) {
		super(id);
	}

	public WeaponMode getMode() {
		return mode;
	}
	public void setMode(WeaponMode mode) {
		this.mode = mode;
	}
	public float getRefireDelay() {
		return refireDelay;
	}
	public void setRefireDelay(float refireDelay) {
		this.refireDelay = refireDelay;
	}
	public int getBurstSize() {
		return burstSize;
	}
	public void setBurstSize(int burstSize) {
		this.burstSize = burstSize;
	}
	public float getBurstDelay() {
		return burstDelay;
	}
	public void setBurstDelay(float burstDelay) {
		this.burstDelay = burstDelay;
	}
	public float getVisualRecoil() {
		return visualRecoil;
	}
	public void setVisualRecoil(float visualRecoil) {
		this.visualRecoil = visualRecoil;
	}
	public List<Vector2f> getTurretBarrelOffsets() {
		return turretBarrelOffsets;
	}
	public List<Vector2f> getHardpointBarrelOffsets() {
		return hardpointBarrelOffsets;
	}
	public float getBarrelSpriteWidth() {
		return barrelSpriteWidth;
	}
	public float getBarrelSpriteHeight() {
		return barrelSpriteHeight;
	}
	public void setBarrelSpriteSize(float width, float height) {
		barrelSpriteWidth = width;
		barrelSpriteHeight = height;
	}
}
