/*
 * Stand-in for the game's campaign state: the campaign screen, which the campaign engine reports
 * to and which shows its messages.
 */
package com.fs.starfarer.campaign;

import com.fs.state.AppState;

import java.util.ArrayList;
import java.util.List;

import org.lwjgl.util.vector.Vector2f;

public class CampaignState implements AppState, CampaignListener, CampaignEngine.CampaignUI, CampaignEngine.MessageDisplay {

	public static final String STATE_ID = "CampaignState";

	private CampaignEngine engine;
	private List<String> messages = new ArrayList<String>();
	private Vector2f viewOffset = new Vector2f();

	public CampaignEngine.MessageDisplay getMessageDisplay() {
		return this;
	}

	public void addMessage(String text) {
		messages.add(text);
	}

	public void setEngine(CampaignEngine engine) {
		this.engine = engine;
	}

	public void clearMessages() {
		messages.clear();
	}

	public void resetViewOffset() {
		viewOffset.set(0, 0);
	}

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
