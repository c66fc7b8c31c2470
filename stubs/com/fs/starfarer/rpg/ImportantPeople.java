/*
 * Stand-in for the engine's ImportantPeople, outside this fragment: plain state with the fields
 * that the campaign save serializer names.
 */
package com.fs.starfarer.rpg;

public class ImportantPeople {

	public static class PersonData {
	}

	public static class PersonLocation {
	}
}
