/*
 * Stand-in for the game API's view of a ship's mutable stats.
 */
package com.fs.starfarer.api.combat;

public interface MutableShipStatsAPI {
	MutableStat getMaxSpeed();
	MutableStat getMaxTurnRate();
	MutableStat getRecoilPerShotMult();
	MutableStat getRecoilPerShotMultSmallWeaponsOnly();
	MutableStat getMaxRecoilMult();
	MutableStat getRecoilDecayMult();
}
