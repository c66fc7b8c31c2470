/*
 * Checks that a PriorityBackup records a faction's priority weapons, fighters and ships and its
 * doctrine aggression when it is built, and puts them back on restore. It also checks that equals
 * and hashCode follow those saved values rather than the faction object. The test makes a backup,
 * changes all four values, and restores. It then compares the backup with one taken from a second
 * faction set up the same way.
 */
package com.fs.starfarer.campaign.command;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import com.fs.starfarer.campaign.Faction;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.jupiter.api.Test;

public class PriorityBackupTest {

	@Test
	public void restoresSnapshotAndComparesBySavedState() {
		Faction faction = new Faction("player");
		faction.addPriorityWeapon("small_gun");
		faction.addPriorityFighter("interceptor_wing");
		faction.addPriorityShip("scout");
		faction.getDoctrine().setAggression(4);

		PriorityBackup backup = new PriorityBackup(faction);

		faction.removePriorityWeapon("small_gun");
		faction.addPriorityWeapon("large_gun");
		faction.addPriorityFighter("escort_wing");
		faction.removePriorityShip("scout");
		faction.getDoctrine().setAggression(1);
		// A backup of the changed faction differs in all four values, so equality has to look at
		// the saved contents.
		assertNotEquals(backup, new PriorityBackup(faction));

		backup.restore();
		assertEquals(new HashSet<String>(Arrays.asList("small_gun")), faction.getPriorityWeapons());
		assertEquals(new HashSet<String>(Arrays.asList("interceptor_wing")), faction.getPriorityFighters());
		assertEquals(new HashSet<String>(Arrays.asList("scout")), faction.getPriorityShips());
		assertEquals(4, faction.getDoctrine().getAggression());

		Faction other = new Faction("other");
		other.addPriorityWeapon("small_gun");
		other.addPriorityFighter("interceptor_wing");
		other.addPriorityShip("scout");
		other.getDoctrine().setAggression(4);
		// A different faction with the same contents compares equal and hashes the same, so the
		// faction's identity plays no part.
		assertEquals(backup, new PriorityBackup(other));
		assertEquals(backup.hashCode(), new PriorityBackup(other).hashCode());
	}
}
