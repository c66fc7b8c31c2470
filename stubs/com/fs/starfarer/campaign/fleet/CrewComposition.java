/*
 * Stand-in for the engine's CrewComposition, outside this fragment: plain state with the fields
 * that the campaign save serializer names, and the number of crew.
 */
package com.fs.starfarer.campaign.fleet;

public class CrewComposition {
	private float crew;

	public void addCrew(float crew) {
		this.crew += crew;
	}
}
