/*
 * Stand-in for the game API's CargoAPI, outside this fragment: plain state with the fields that
 * the campaign save serializer names.
 */
package com.fs.starfarer.api.campaign;

public interface CargoAPI {

	public enum CargoItemType {
		RESOURCES, WEAPONS, FIGHTER_CHIP, SPECIAL, NULL;
	}
}
