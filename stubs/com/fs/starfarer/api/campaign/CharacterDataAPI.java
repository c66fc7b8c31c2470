/*
 * Stand-in for the game API's player character data.
 */
package com.fs.starfarer.api.campaign;

import com.fs.starfarer.api.campaign.rules.MemoryAPI;

public interface CharacterDataAPI {
	MemoryAPI getMemory();
}
