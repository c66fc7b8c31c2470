/*
 * Stand-in for the game API's FullName, outside this fragment: plain state with the fields that
 * the campaign save serializer names.
 */
package com.fs.starfarer.api.characters;

public class FullName {
	protected String first;
	protected String last;
	protected Gender gender;

	public enum Gender {
		MALE, FEMALE, ANY;
	}
}
