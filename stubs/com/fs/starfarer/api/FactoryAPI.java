/*
 * Stand-in for the game API's factory of engine objects.
 */
package com.fs.starfarer.api;

import com.fs.starfarer.api.campaign.rules.MemoryAPI;

public interface FactoryAPI {
	MemoryAPI createMemory();
}
