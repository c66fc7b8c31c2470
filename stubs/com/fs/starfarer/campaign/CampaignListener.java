/*
 * Stand-in for the engine's CampaignListener, outside this fragment: what the campaign engine
 * reports to (the campaign game state); the fragment only hands it on.
 */
package com.fs.starfarer.campaign;

public interface CampaignListener {
}
