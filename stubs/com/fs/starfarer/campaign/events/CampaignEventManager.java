/*
 * Stand-in for the engine's CampaignEventManager, outside this fragment: plain state with the
 * fields that the campaign save serializer names.
 */
package com.fs.starfarer.campaign.events;

public class CampaignEventManager {
}
