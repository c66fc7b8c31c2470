/*
 * Stand-in for the game API's market command: the raid danger levels the specs read.
 */
package com.fs.starfarer.api.impl.campaign.rulecmd.salvage;

public class MarketCMD {

	public enum RaidDangerLevel {
		MEDIUM,
	}
}
