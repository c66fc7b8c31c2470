/*
 * Stand-in for the game's campaign state.
 */
package com.fs.starfarer.campaign;

import com.fs.state.AppState;

public class CampaignState implements AppState {

	public static final String STATE_ID = "CampaignState";

	public String getID() {
		return STATE_ID;
	}

	public void enter() {
	}

	public void advance(float amount) {
	}

	public void render() {
	}
}
