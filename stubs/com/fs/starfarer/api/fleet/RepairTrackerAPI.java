/*
 * Stand-in for the game API's RepairTrackerAPI, outside this fragment: only the members the
 * fragment calls, and the event type the campaign save serializer names.
 */
package com.fs.starfarer.api.fleet;

public interface RepairTrackerAPI {
	float getMaxCR();
	void setCR(float cr);

	public static class CREvent {
	}
}
