/*
 * Stand-in for the campaign engine's player character data.
 */
package com.fs.starfarer.campaign;

import com.fs.starfarer.api.campaign.CharacterDataAPI;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;
import com.fs.starfarer.campaign.rules.Memory;

public class CharacterData implements CharacterDataAPI {
	private MemoryAPI memory = new Memory();

	public MemoryAPI getMemory() {
		return memory;
	}
}
