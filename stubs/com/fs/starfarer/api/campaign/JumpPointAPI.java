/*
 * Stand-in for the game API's JumpPointAPI, outside this fragment: plain state with the fields that
 * the campaign save serializer names.
 */
package com.fs.starfarer.api.campaign;

public interface JumpPointAPI {

	public static class JumpDestination {
		protected Object destination;
		protected String labelInInteractionDialog;
		protected float minDistFromToken;
		protected float maxDistFromToken;
	}
}
