/*
 * Stand-in for the engine's ContractEconomyStepper, outside this fragment: steps the economy a
 * frame at a time; the serializer names its State.
 */
package com.fs.starfarer.campaign.econ.contract.iter;

public class ContractEconomyStepper {
	private float elapsed;

	/** Runs one slice of the economy's contract work; the stand-in only counts the time. */
	public void nextFrame(float amount) {
		elapsed += amount;
	}

	public static class State {
	}
}
