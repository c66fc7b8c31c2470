/*
 * Stand-in for the game API's CampaignEngineLayers, outside this fragment: plain state with the
 * fields that the campaign save serializer names.
 */
package com.fs.starfarer.api.campaign;

public enum CampaignEngineLayers {
}
