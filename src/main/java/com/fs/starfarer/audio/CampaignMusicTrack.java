/*
 * Campaign music chosen by the state it is switched to: a music id given as the state is played.
 */
package com.fs.starfarer.audio;

public class CampaignMusicTrack extends MusicTrack {

	public CampaignMusicTrack(Object key) {
		super(key);
	}

	protected String getMusicId() {
		Object state = getState();
		if (state instanceof String) return (String) state;
		return null;
	}
}
