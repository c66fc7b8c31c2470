/*
 * Stand-in for the engine's PlanetSpec, outside this fragment: plain state with the fields that
 * the campaign save serializer names.
 */
package com.fs.starfarer.loading.specs;

public class PlanetSpec {

	public static class PlanetSpecDiff {
	}
}
