/*
 * Stand-in for the game API's MilitarySubmarketPlugin, outside this fragment: plain state with the
 * fields that the campaign save serializer names.
 */
package com.fs.starfarer.api.impl.campaign.submarkets;

public class MilitarySubmarketPlugin {
	protected float minStanding;
}
