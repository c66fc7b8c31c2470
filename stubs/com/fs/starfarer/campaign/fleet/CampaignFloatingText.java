/*
 * Stand-in for the engine's CampaignFloatingText, outside this fragment: plain state with the
 * fields that the campaign save serializer names.
 */
package com.fs.starfarer.campaign.fleet;

public class CampaignFloatingText {
}
