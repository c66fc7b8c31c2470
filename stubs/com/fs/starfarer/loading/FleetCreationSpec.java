/*
 * Stand-in for the engine's FleetCreationSpec, outside this fragment: a ship picked for a
 * fleet: its spec id and type.
 */
package com.fs.starfarer.loading;

import com.fs.starfarer.api.fleet.FleetMemberType;

public class FleetCreationSpec {

	public static class FleetMemberPick {
		public String specId;
		public FleetMemberType type;
	}
}
