/*
 * Stand-in for the game API's CommMessageAPI, outside this fragment: plain state with the fields
 * that the campaign save serializer names.
 */
package com.fs.starfarer.api.campaign.comm;

public interface CommMessageAPI {

	public enum MessageClickAction {
	}
}
