/*
 * Stand-in for the engine's AccidentManager (accidents in a fleet), outside this fragment.
 */
package com.fs.starfarer.campaign.accidents;

public class AccidentManager {
	/** Called after the fleet is set up, as after a load; the stand-in keeps nothing to rebuild. */
	public Object readResolve() {
		return this;
	}
}
