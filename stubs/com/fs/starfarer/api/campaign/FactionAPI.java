/*
 * Stand-in for the game API's faction.
 */
package com.fs.starfarer.api.campaign;

import com.fs.starfarer.api.campaign.rules.MemoryAPI;

public interface FactionAPI {
	String getId();
	MemoryAPI getMemory();
}
