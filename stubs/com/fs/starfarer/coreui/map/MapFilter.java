/*
 * Stand-in for the engine's MapFilter, outside this fragment: plain state with the fields that
 * the campaign save serializer names.
 */
package com.fs.starfarer.coreui.map;

public class MapFilter {

	public static class MapFilterData {
	}
}
