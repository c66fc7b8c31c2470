/*
 * Stand-in for the game's campaign state: the campaign screen, which the campaign engine reports
 * to. It shows the running campaign as text in the fragment's bitmap font (date, the player
 * fleet's location and members, credits, the latest messages), saves it on S and returns to the
 * title on Escape.
 */
package com.fs.starfarer.campaign;

import com.fs.starfarer.api.campaign.LocationAPI;
import com.fs.starfarer.campaign.fleet.CampaignFleet;
import com.fs.starfarer.campaign.fleet.FleetMember;
import com.fs.starfarer.campaign.save.CampaignGameManager;
import com.fs.starfarer.title.TitleScreenState;
import com.fs.state.AppDriver;
import com.fs.state.AppState;

import java.util.ArrayList;
import java.util.List;

import org.lwjgl.input.Keyboard;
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
		while (Keyboard.next()) {
			int key = Keyboard.getEventKey();
			if (key == Keyboard.KEY_S && Keyboard.getEventKeyState() && !Keyboard.isRepeatEvent()) {
				String error = CampaignGameManager.saveGame(this);
				if (error != null) {
					addMessage(error);
				}
			} else if (key == Keyboard.KEY_ESCAPE && !Keyboard.getEventKeyState()) {
				// on release, so that the title does not take the held key as its own Escape
				AppDriver.getInstance().switchTo(TitleScreenState.STATE_ID);
			}
		}
	}

	/**
	 * The text shown: the running campaign's date, where the player fleet is and what it holds,
	 * and the last five messages.
	 */
	public List<String> getLines() {
		CampaignEngine campaign = CampaignEngine.getInstance();
		CampaignFleet fleet = campaign.getPlayerFleet();
		LocationAPI location = fleet.getContainingLocation();
		List<String> lines = new ArrayList<String>();
		lines.add(campaign.getClock().getDateString());
		lines.add((location instanceof StarSystem ? ((StarSystem) location).getName() : "Hyperspace")
				+ " at " + (int) fleet.getLocation().x + ", " + (int) fleet.getLocation().y);
		for (FleetMember member : fleet.getFleetData().getMembers()) {
			lines.add(member.getSpecId() + (member.isFlagship() ? " (flagship)" : ""));
		}
		lines.add("Credits: " + (int) fleet.getCargo().getCredits().get());
		lines.addAll(messages.subList(Math.max(0, messages.size() - 5), messages.size()));
		lines.add("S - save, Escape - title");
		return lines;
	}

	public void render() {
		TitleScreenState.renderLines(getLines());
	}
}
