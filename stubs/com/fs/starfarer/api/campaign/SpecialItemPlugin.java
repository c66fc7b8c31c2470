/*
 * Stand-in for the game API's special item plugin: the members the loading code calls.
 */
package com.fs.starfarer.api.campaign;

public interface SpecialItemPlugin {
	void setId(String id);
	void init(CargoStackAPI stack);
	int getPrice(Object market, Object submarket);
	String getName();
}
