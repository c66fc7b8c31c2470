/*
 * Stand-in for the game API's sector generator plugin type, created by name through ScriptStore.
 */
package com.fs.starfarer.api.campaign;

public interface SectorGeneratorPlugin {
	void generate(SectorAPI sector);
}
