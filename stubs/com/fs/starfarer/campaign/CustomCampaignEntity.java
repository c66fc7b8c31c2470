/*
 * Stand-in for the engine's CustomCampaignEntity, outside this fragment: plain state with the
 * fields that the campaign save serializer names.
 */
package com.fs.starfarer.campaign;

import java.util.List;

public class CustomCampaignEntity {
	protected List layers;
	protected Object firstLayer;
	protected Object plugin;
}
