/*
 * Stand-in for the game API's RelationshipAPI, outside this fragment: plain state with the fields
 * that the campaign save serializer names.
 */
package com.fs.starfarer.api.characters;

public interface RelationshipAPI {

	public static class RelationshipTarget {
	}
}
