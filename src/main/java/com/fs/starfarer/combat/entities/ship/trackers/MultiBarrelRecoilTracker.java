/*
 * Animates per-barrel recoil for a multi-barrel weapon sprite. The constructor derives a decay
 * rate from the weapon's fire timing. It also cuts the barrel sprite horizontally into one region
 * per barrel, with boundaries halfway between barrels sorted by position. kick and kickBarrel push
 * offsets out and update pulls them back, using a higher floor while returning from a full kick;
 * recover and pause move them the other way. render draws each region with the sprite's centre Y
 * shifted by that region's offset.
 */
package com.fs.starfarer.combat.entities.ship.trackers;

import com.fs.graphics.Sprite;
import com.fs.starfarer.api.graphics.SpriteAPI;
import com.fs.starfarer.combat.entities.ship.weapons.WeaponGeometry;
import com.fs.starfarer.loading.specs.BaseWeaponSpec;
import com.fs.starfarer.loading.specs.ShipWeaponSlot;
import com.fs.starfarer.loading.specs.WeaponSpec;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.lwjgl.util.vector.Vector2f;

public class MultiBarrelRecoilTracker {

	/**
	 * Current recoil displacement in pixels, indexed by sorted rank rather than by barrel index.
	 */
	private float[] barrelOffsets;
	/**
	 * Right edge of each barrel's sprite region as a fraction of sprite width; the last is always
	 * 1.
	 */
	private float[] barrelPositions;
	private int barrelCount;
	// offset per second
	private float recoilDecay;
	// in pixels
	private float maxRecoil;

	private WeaponSpec weaponSpec;
	private ShipWeaponSlot slotSpec;

	private boolean linked = false;
	private boolean paused = false;
	private boolean returning = false;
	private boolean suspendRecoil = false;
	private float baseY;
	private Sprite sprite;
	/**
	 * Maps a barrel index to its rank after sorting barrels by y.
	 */
	private int[] barrelOrder;

	public MultiBarrelRecoilTracker(ShipWeaponSlot slot, WeaponSpec weapon) {
		this.weaponSpec = weapon;
		this.slotSpec = slot;

		barrelCount = WeaponGeometry.getBarrelCount(slot, weapon);
		linked = weapon.getMode() == WeaponSpec.WeaponMode.LINKED;
		suspendRecoil = weapon.hasHint(BaseWeaponSpec.Hint.SUSPEND_RECOIL);

		float refire = weapon.getRefireDelay();
		if (weapon.getBurstSize() > 1) {
			// Burst weapons time recoil from the burst delay instead of the refire delay.
			refire = weapon.getBurstDelay();
		}
		// Example: refire 0.5, 4 barrels, not linked gives 0.4*4 = 1.6 s; with visual recoil 8 the
		// decay is 5 px/s.
		float recoilDelay = refire * 0.8f;
		if (!linked) {
			recoilDelay *= barrelCount;
		}
		maxRecoil = weapon.getVisualRecoil();
		recoilDecay = maxRecoil / recoilDelay;
		barrelOffsets = new float[barrelCount];
		barrelPositions = new float[barrelCount];
		barrelOrder = new int[barrelCount];

		sprite = WeaponGeometry.getBarrelSprite(slot, weapon);
		baseY = sprite.getCenterY();

		float width = sprite.getWidth();

		List<BarrelSlot> barrels = new ArrayList<>();

		for (int i = 0; i < barrelCount; i++) {
			barrelOffsets[i] = 0f;

			BarrelSlot bslot = new BarrelSlot();
			bslot.y = WeaponGeometry.getBarrelPosition(slot, weapon, i).y;
			bslot.barrelIndex = i;
			barrels.add(bslot);
		}
		Collections.sort(barrels, new Comparator<BarrelSlot>() {
			@Override
			public int compare(BarrelSlot b1, BarrelSlot b2) {
				// Sorts barrels by ascending y; the int cast of signum yields -1, 0 or 1.
				return (int) Math.signum(b1.y - b2.y);
			}
		});

		int i = 0;
		for (BarrelSlot b : barrels) {
			barrelOrder[b.barrelIndex] = i;
			i++;
		}

		// region boundaries lie halfway between neighbouring barrels, as a fraction of the sprite width
		for (i = 0; i < barrelCount - 1; i++) {
			// Example: width 20, barrels at y -5 and 5 give ((-5+10)+(5+10))/2/20 = 0.5.
			barrelPositions[i] = barrels.get(i).y + width / 2f + barrels.get(i + 1).y + width / 2f;
			barrelPositions[i] /= 2f;
			barrelPositions[i] /= width;
		}
		barrelPositions[barrelCount - 1] = 1f;
	}

	public void kick() {
		for (int i = 0; i < barrelCount; i++) {
			barrelOffsets[i] = maxRecoil * 1.2f;
		}
		returning = true;
	}

	public void update(float delta) {
		if (returning) {
			// While returning from a full kick the floor is 80% of max; e.g. max 10 decays from 12
			// down to 8, then returning ends.
			float min = maxRecoil * 0.8f;

			boolean done = true;
			for (int i = 0; i < barrelCount; i++) {
				barrelOffsets[i] -= delta * recoilDecay;
				if (barrelOffsets[i] < min) {
					barrelOffsets[i] = min;
				} else {
					done = false;
				}
			}
			returning = !done;
			// Returning skips the pause check and the zero floor below.
			return;
		}
		if (paused) return;

		for (int i = 0; i < barrelCount; i++) {
			barrelOffsets[i] -= delta * recoilDecay;
			// Normal decay floors at zero and is frozen while paused.
			if (barrelOffsets[i] < 0) barrelOffsets[i] = 0;
		}
	}

	/**
	 * Moves each barrel offset back up toward the maximum recoil.
	 */
	public void recover(float delta) {
		if (paused) return;

		for (int i = 0; i < barrelCount; i++) {
			// Raises offsets back toward max at the decay rate; frozen while paused.
			if (barrelOffsets[i] >= maxRecoil) continue;

			barrelOffsets[i] += delta * recoilDecay;
			if (barrelOffsets[i] > maxRecoil) barrelOffsets[i] = maxRecoil;
		}
	}

	public void pause() {
		for (int i = 0; i < barrelCount; i++) {
			// Holds every barrel at 80% of max recoil until resume.
			barrelOffsets[i] = maxRecoil * 0.8f;
		}
		paused = true;
	}

	public void resume() {
		paused = false;
	}

	public boolean isPaused() {
		return paused;
	}

	public void kickBarrel(int index) {
		int order = barrelOrder[index];
		// Offsets are stored by rank, so the barrel index is translated through barrelOrder first.
		barrelOffsets[order] = maxRecoil;
	}

	public void setColor(Color c) {
		sprite.setColor(c);
	}

	public Sprite getSprite() {
		return sprite;
	}

	public void render(float angle, Vector2f offset, float alphaMult) {
		sprite.setAngle(angle - 90);
		int index = 0;
		float latestPos = 0f;
		for (int i = 0; i < barrelCount; i++) {
			sprite.setAlphaMult(alphaMult);
			if(!suspendRecoil){
				// Region i reads the offset at the mirrored rank barrelCount-1-i; with
				// suspendRecoil the centre Y keeps whatever was last set.
				sprite.setCenterY(baseY + barrelOffsets[(barrelCount - i - 1)]);
			}
			// Draws a full-height vertical strip from latestPos to this region's boundary.
			sprite.renderRegionAtCenter(offset.x, offset.y, latestPos, 0f, barrelPositions[index] - latestPos, 1f);
			latestPos = barrelPositions[index];
			index++;
		}
	}
	
	/**
	 * Same drawing on a caller-supplied sprite, still using this tracker's baseY and regions.
	 */
	public void render(SpriteAPI barrelSprite, float angle, Vector2f offset, float alphaMult) {
		barrelSprite.setAngle(angle - 90);
		int index = 0;
		float latestPos = 0f;
		for (int i = 0; i < barrelCount; i++) {
			barrelSprite.setAlphaMult(alphaMult);
			if(!suspendRecoil){
				barrelSprite.setCenterY(baseY + barrelOffsets[(barrelCount - i - 1)]);
			}
			barrelSprite.renderRegionAtCenter(offset.x, offset.y, latestPos, 0f, barrelPositions[index] - latestPos, 1f);
			latestPos = barrelPositions[index];
			index++;
		}
	}

	private static class BarrelSlot {
		public float y;
		public int barrelIndex;
	}
}
