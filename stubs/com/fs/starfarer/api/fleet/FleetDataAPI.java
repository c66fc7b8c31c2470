/*
 * Stand-in for the game API's FleetDataAPI, outside this fragment: only the members the fragment
 * calls.
 */
package com.fs.starfarer.api.fleet;

import java.util.List;

public interface FleetDataAPI {
	List<FleetMemberAPI> getMembersListCopy();
}
