/*
 * Snapshots a faction's priority weapon, fighter and ship ids together with a clone of its
 * doctrine, and can later put the faction back into exactly that state. The constructor copies the
 * ids into sets the backup owns, so later changes to the faction's priorities leave the snapshot
 * untouched. restore then replaces the faction's current priorities and doctrine with the saved
 * ones. Equality and hashing look only at the saved state, not at which faction it came from.
 */
package com.fs.starfarer.campaign.command;

import com.fs.starfarer.campaign.Faction;
import com.fs.starfarer.loading.specs.FactionDoctrine;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class PriorityBackup {

	private Set<String> savedPriorityWeapons = new HashSet<String>();
	private Set<String> savedPriorityFighters = new HashSet<String>();
	private Set<String> savedPriorityShips = new HashSet<String>();
	private FactionDoctrine savedDoctrine;
	private Faction faction;
	
	public PriorityBackup(Faction f) {
		faction = f;
		
		savedDoctrine = f.getDoctrine().clone();
		savedPriorityWeapons.addAll(f.getPriorityWeapons());
		savedPriorityFighters.addAll(f.getPriorityFighters());
		savedPriorityShips.addAll(f.getPriorityShips());
	}
	
	public void restore() {
		// Each loop iterates over a copy, so removing ids cannot disturb it even if the getter
		// returns the faction's live collection. Everything currently prioritized is cleared
		// before the saved ids are added back, so ids added since the snapshot are dropped.
		for (String id : new ArrayList<String>(faction.getPriorityWeapons())) {
			faction.removePriorityWeapon(id);
		}
		for (String id : new ArrayList<String>(faction.getPriorityFighters())) {
			faction.removePriorityFighter(id);
		}
		for (String id : new ArrayList<String>(faction.getPriorityShips())) {
			faction.removePriorityShip(id);
		}
		
		for (String id : savedPriorityWeapons) {
			faction.addPriorityWeapon(id);
		}
		for (String id : savedPriorityFighters) {
			faction.addPriorityFighter(id);
		}
		for (String id : savedPriorityShips) {
			faction.addPriorityShip(id);
		}
		// The saved values are copied into the faction's existing doctrine object instead of
		// swapping in a different object.
		savedDoctrine.copyTo(faction.getDoctrine());
	}

	
	
	/**
	 * Combines the four saved values with the usual multiply-by-31 scheme, treating a null field
	 * as 0, so the result stays consistent with equals.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime
				* result
				+ ((savedDoctrine == null) ? 0 : savedDoctrine
						.hashCode());
		result = prime
				* result
				+ ((savedPriorityFighters == null) ? 0 : savedPriorityFighters
						.hashCode());
		result = prime
				* result
				+ ((savedPriorityShips == null) ? 0 : savedPriorityShips
						.hashCode());
		result = prime
				* result
				+ ((savedPriorityWeapons == null) ? 0 : savedPriorityWeapons
						.hashCode());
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
		// Two backups are equal when their doctrines and all three id sets match, even if they
		// were taken from different factions.
		PriorityBackup other = (PriorityBackup) obj;
		if (savedDoctrine == null) {
			if (other.savedDoctrine != null)
				return false;
		} else if (!savedDoctrine.equals(other.savedDoctrine))
			return false;
		if (savedPriorityFighters == null) {
			if (other.savedPriorityFighters != null)
				return false;
		} else if (!savedPriorityFighters.equals(other.savedPriorityFighters))
			return false;
		if (savedPriorityShips == null) {
			if (other.savedPriorityShips != null)
				return false;
		} else if (!savedPriorityShips.equals(other.savedPriorityShips))
			return false;
		if (savedPriorityWeapons == null) {
			if (other.savedPriorityWeapons != null)
				return false;
		} else if (!savedPriorityWeapons.equals(other.savedPriorityWeapons))
			return false;
		return true;
	}

	/**
	 * Builds two sets with the same ids added in different orders and prints true, since set
	 * equality ignores insertion order, which the id-set comparisons in equals rely on.
	 */
	public static void checkSetEquality(String args[]) {
		Set<String> a = new HashSet<String>();
		Set<String> b = new HashSet<String>();
		
		a.add("1");
		a.add("2");
		a.add("3");
		
		b.add("2");
		b.add("1");
		b.add("3");
		
		System.out.println(a.equals(b));
	}
	
}
