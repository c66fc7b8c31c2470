/*
 * Models spread-style recoil for one weapon. Each kick adds a per-shot amount, scaled by ship stat
 * multipliers, to currentRecoil, capped at max times the max-recoil stat. It then picks a random
 * offset within plus or minus half of that recoil. decay lowers recoil toward a stat-scaled floor
 * and pulls the offset back inside the shrunken band.
 */
package com.fs.starfarer.combat.entities.ship.trackers;

import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.combat.systems.CombatWeapon;

public class RecoilTracker {

	private float minRecoil;
	private float maxRecoil;
	private float recoilPerShot;
	private float recoilDecay;

	private boolean smallHalved = false;
	private float currentRecoil;
	private final MutableShipStatsAPI stats;

	private final CombatWeapon weapon;

	// in pixels
	private float offset = 0f;

	public RecoilTracker(CombatWeapon weapon, float min, float max, float perShot, float decay, boolean halved, MutableShipStatsAPI stats) {
		this.weapon = weapon;

		minRecoil = min;
		maxRecoil = max;
		recoilPerShot = perShot;
		recoilDecay = decay;
		smallHalved = halved;
		this.stats = stats;

		// When halved is false, min and max are halved here and kick also halves the per-shot
		// amount; e.g. max 10 becomes 5.
		if(!halved){
			maxRecoil *= 0.5f;
			minRecoil *= 0.5f;
		}
	}

	public void decay(float delta, boolean applyRecoilDecayBonus) {
		if (applyRecoilDecayBonus) {
			// Recoil changes only when the flag is true; otherwise the call does nothing.
			currentRecoil -= recoilDecay * delta * (stats.getRecoilDecayMult().getModifiedValue());
			float floor = minRecoil * (stats.getMaxRecoilMult().getModifiedValue());
			if (currentRecoil < floor)
			{
				currentRecoil = floor;
			}
			
			// Keeps the offset within ±currentRecoil/2 after the recoil shrinks.
			if(Math.abs(offset) > currentRecoil / 2f){
				offset = (currentRecoil / 2f) * Math.signum(offset);
			}
		}
	}


	public float getMinRecoil()
	{
		return minRecoil;
	}

	public float getMaxRecoil()
	{
		return maxRecoil;
	}

	public float getCurrentRecoil() {
		return currentRecoil;
	}

	public float getOffset() {
		return offset;
	}

	public void kick() {
		// The combined stat multiplier, with small weapons also applying their own extra
		// multiplier.
		float perShotMult = stats.getRecoilPerShotMult().getModifiedValue();
		if (this.weapon.getSize() == WeaponAPI.WeaponSize.SMALL) {
			perShotMult *= stats.getRecoilPerShotMultSmallWeaponsOnly().getModifiedValue();
		}
		float statMax = stats.getMaxRecoilMult().getModifiedValue();

		if (smallHalved) {
			currentRecoil += recoilPerShot * perShotMult;

			if (currentRecoil > maxRecoil * statMax) {
				currentRecoil = maxRecoil * statMax;
			}
		}
		else {
			currentRecoil += (recoilPerShot * 0.5f) * perShotMult;

			if (currentRecoil > maxRecoil * statMax) {
				currentRecoil = maxRecoil * statMax;
			}
		}

		// Uniform over [-r/2, r/2); e.g. recoil 4 gives an offset between -2 and 2.
		offset = ((float) Math.random() * currentRecoil) - (currentRecoil / 2f);
	}
}
