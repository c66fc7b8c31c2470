/*
 * Campaign music for encounters, chosen by its state like CampaignMusicTrack.
 */
package com.fs.starfarer.audio;

public class CampaignMusicTrackAlt extends CampaignMusicTrack {

	public CampaignMusicTrackAlt(Object key) {
		super(key);
	}
}
