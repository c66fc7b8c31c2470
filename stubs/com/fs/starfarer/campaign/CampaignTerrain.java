/*
 * Stand-in for the engine's CampaignTerrain, outside this fragment: plain state with the fields
 * that the campaign save serializer names.
 */
package com.fs.starfarer.campaign;

public class CampaignTerrain {
	protected String type;
	protected float radius;
}
