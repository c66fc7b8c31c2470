/*
 * Records a ship's hull level, armor fraction, flux, hard flux, speed, gap to the nearest enemy,
 * backing-off state and damage traded into SampleWindow series, one sample of each per elapsed
 * interval. Damage reaches it as DamageRecord objects queued through addDealtDamage and
 * addTakenDamage between ticks. At the next tick advance sums the queued records into samples and
 * then clears both queues, so each damage sample covers only the records that arrived since the
 * previous tick. Readers take the windows through the getters.
 */
package com.fs.starfarer.combat.entities;

import com.fs.starfarer.api.combat.ShipAIPlugin;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipwideAIFlags;
import com.fs.starfarer.combat.ai.AI;
import com.fs.starfarer.combat.ai.CombatAIUtils;
import com.fs.starfarer.combat.entities.ship.DamageRecord;
import com.fs.starfarer.prototype.Utils;
import com.fs.starfarer.util.IntervalTracker;

import java.util.ArrayList;
import java.util.List;

public class ShipStatsTracker {
	private Ship ship;
	private SampleWindow hullLevel = new SampleWindow();
	private SampleWindow armorFraction = new SampleWindow();
	private SampleWindow flux = new SampleWindow();
	private SampleWindow hardFlux = new SampleWindow();
	private SampleWindow speed = new SampleWindow();
	private SampleWindow enemyDistance = new SampleWindow();
	private SampleWindow backingOff = new SampleWindow();
	private SampleWindow damageDealt = new SampleWindow();
	private SampleWindow damageTaken = new SampleWindow();
	/**
	 * Unlike the other windows, this one is built with an explicit argument of 60.
	 */
	private SampleWindow hullDamageTaken = new SampleWindow(60);
	
	/**
	 * advance records samples only on ticks where this tracker reports an elapsed interval, and
	 * each sample carries that interval's duration.
	 */
	private IntervalTracker interval = new IntervalTracker(0.75f, 1.25f);
	
	/**
	 * These are pending records for the current interval, filled by the add methods and emptied at
	 * the end of each sampling tick.
	 */
	private List<DamageRecord> dealtDamageRecords = new ArrayList<DamageRecord>();
	private List<DamageRecord> takenDamageRecords = new ArrayList<DamageRecord>();
	
	public ShipStatsTracker (Ship ship) {
		this.ship = ship;
	}
	
	public void advance(float amount) {
		interval.advance(amount);
		// Between ticks nothing is sampled and queued damage keeps accumulating.
		if (!interval.intervalElapsed()) return;
		
		float dur = interval.getIntervalDuration();
		hullLevel.addSample(ship.getHullLevel(), dur);
		armorFraction.addSample(ship.getArmorGrid().getAverageArmorFraction(), dur);
		flux.addSample(ship.getFluxLevel(), dur);
		hardFlux.addSample(ship.getHardFluxLevel(), dur);
		speed.addSample(ship.getVelocity().length(), dur);
		
		// The search covers enemies of frigate size and up within 3000. When none is found, 3000
		// stands in as the distance, so having no enemy reads the same as an enemy at the edge of
		// the search.
		Ship nearest = CombatAIUtils.findNearestEnemy(ship, ShipAPI.HullSize.FRIGATE, 3000);
		float dist = 3000;
		if (nearest != null) {
			// The gap is the centre distance minus three quarters of the combined collision radii,
			// clamped at zero. For example, centres 1000 apart with radii 100 and 60 give 1000 -
			// 120 = 880.
			dist = Utils.getDistance(ship.getLocation(), nearest.getLocation()) - 
						(ship.getCollisionRadius() + nearest.getCollisionRadius()) * 0.75f;
			if (dist < 0) dist = 0;
		}
		enemyDistance.addSample(dist, dur);
		
		AI ai = ship.getAI();
		float sample = 0;
		// The sample is 1 only when the AI is a ShipAIPlugin whose flags include BACKING_OFF. Any
		// other AI, a null AI or null flags give 0.
		if (ai instanceof ShipAIPlugin) {
			ShipwideAIFlags flags = ((ShipAIPlugin)ai).getAIFlags();
			if (flags != null && flags.hasFlag(ShipwideAIFlags.AIFlags.BACKING_OFF)) {
				sample = 1;
			}
		}
		backingOff.addSample(sample, dur);
		
		float totalDealt = 0;
		float hullDamageDealt = 0;
		for (DamageRecord record : dealtDamageRecords) {
			// The total counts shield damage, while the hull figure counts only hull and armor
			// damage.
			totalDealt += record.getDamageToHull() + record.getDamageToShields() + record.getTotalDamageToArmor();
			hullDamageDealt += record.getDamageToHull() + record.getTotalDamageToArmor();
		}
		damageDealt.addSample(totalDealt, dur);
		
		
		float totalTaken = 0;
		float hullAndArmorTaken = 0;
		for (DamageRecord record : takenDamageRecords) {
			totalTaken += record.getDamageToHull() + record.getDamageToShields() + record.getTotalDamageToArmor();
			hullAndArmorTaken += record.getDamageToHull() + record.getTotalDamageToArmor();
		}
		damageTaken.addSample(totalTaken, dur);
		// This window receives the hull-plus-armor sum, which excludes shield damage.
		hullDamageTaken.addSample(hullAndArmorTaken, dur);
		
		// The queues are cleared only after every sum is taken, so no record is counted in two
		// intervals.
		dealtDamageRecords.clear();
		takenDamageRecords.clear();
	}
	
	public void addDealtDamage(DamageRecord record) {
		dealtDamageRecords.add(record);
	}
	
	public void addTakenDamage(DamageRecord record) {
		takenDamageRecords.add(record);
	}

	public Ship getShip() {
		return ship;
	}

	public SampleWindow getHullDamageTaken() {
		return hullDamageTaken;
	}

	public SampleWindow getHullLevel() {
		return hullLevel;
	}

	public SampleWindow getArmorFraction() {
		return armorFraction;
	}

	public SampleWindow getFlux() {
		return flux;
	}

	public SampleWindow getHardFlux() {
		return hardFlux;
	}

	public SampleWindow getSpeed() {
		return speed;
	}

	public SampleWindow getEnemyDistance() {
		return enemyDistance;
	}

	public SampleWindow getBackingOff() {
		return backingOff;
	}

	public SampleWindow getDamageDealt() {
		return damageDealt;
	}

	public SampleWindow getDamageTaken() {
		return damageTaken;
	}
	
}
