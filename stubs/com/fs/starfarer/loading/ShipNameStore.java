/*
 * Stand-in for the game's ship name lists: a ship without a name gets its fleet's name and the
 * next number counted for that fleet.
 */
package com.fs.starfarer.loading;

import com.fs.starfarer.campaign.fleet.FleetMember;

import java.util.HashMap;
import java.util.Map;

public class ShipNameStore {

	private static Map<String, Integer> counts = new HashMap<String, Integer>();

	public static synchronized String generateName(FleetMember member, String fleetName) {
		String prefix = fleetName == null ? member.getSpecId() : fleetName;
		Integer count = counts.get(prefix);
		count = count == null ? 1 : count + 1;
		counts.put(prefix, count);
		return prefix + " " + count;
	}
}
