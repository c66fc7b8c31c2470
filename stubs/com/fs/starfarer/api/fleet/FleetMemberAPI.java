/*
 * Stand-in for the game API's FleetMemberAPI, outside this fragment: only the members the fragment
 * calls.
 */
package com.fs.starfarer.api.fleet;

public interface FleetMemberAPI {
	RepairTrackerAPI getRepairTracker();
	void updateStats();
}
