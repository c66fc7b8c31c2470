/*
 * Stand-in for the game's title screen state: it shows what can be started as text in the
 * fragment's bitmap font, starts a new campaign (N), continues the last save (C) or loads the
 * newest save (L) into the campaign state, and ends the game on Escape or when the window is
 * closed.
 */
package com.fs.starfarer.title;

import com.fs.graphics.text.TextLabel;
import com.fs.starfarer.GameExitException;
import com.fs.starfarer.api.fleet.FleetMemberType;
import com.fs.starfarer.campaign.CampaignState;
import com.fs.starfarer.campaign.PlayerCharacterData;
import com.fs.starfarer.campaign.save.CampaignGameManager;
import com.fs.starfarer.campaign.save.NewGameConfig;
import com.fs.starfarer.campaign.save.SaveGameData;
import com.fs.starfarer.combat.CombatMain;
import com.fs.starfarer.loading.FleetCreationSpec;
import com.fs.state.AppDriver;
import com.fs.state.AppState;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.lwjgl.input.Keyboard;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.GL11;

public class TitleScreenState implements AppState {

	public static final String STATE_ID = "TitleScreenState";

	private static Logger log = Logger.getLogger(TitleScreenState.class);

	private String campaignStatus;

	public String getID() {
		return STATE_ID;
	}

	public void enter() {
	}

	public void advance(float amount) {
		if (Display.isCloseRequested() || Keyboard.isKeyDown(Keyboard.KEY_ESCAPE)) {
			throw new GameExitException();
		}
		while (Keyboard.next()) {
			if (Keyboard.getEventKeyState() && !Keyboard.isRepeatEvent()) {
				campaignKey(Keyboard.getEventKey());
			}
		}
	}

	public void render() {
		GL11.glClearColor(0f, 0f, 0f, 1f);
		GL11.glClear(GL11.GL_COLOR_BUFFER_BIT);
		GL11.glMatrixMode(GL11.GL_PROJECTION);
		GL11.glLoadIdentity();
		GL11.glOrtho(0, Display.getWidth(), 0, Display.getHeight(), -1, 1);
		GL11.glMatrixMode(GL11.GL_MODELVIEW);
		GL11.glLoadIdentity();
		TextLabel label = new TextLabel("", "graphics/fonts/victor14.fnt");
		float y = Display.getHeight() - 20f;
		for (String line : campaignLines()) {
			label.setText(line);
			label.render(20f, y);
			y -= label.getHeight();
		}
	}

	/**
	 * The campaign's lines of the title text: its keys, then what the last of them gave when it
	 * did not reach the campaign.
	 */
	public List<String> campaignLines() {
		List<String> lines = new ArrayList<String>();
		lines.add("N - new campaign");
		lines.add("C - continue the last save");
		lines.add("L - load the newest save");
		if (campaignStatus != null) {
			lines.add(campaignStatus);
		}
		return lines;
	}

	/**
	 * N, C and L: a new campaign, the last save or the newest one, shown by the campaign state.
	 * An error the campaign manager returns stays on the title and is logged.
	 */
	private void campaignKey(int key) {
		CampaignState campaign = (CampaignState) AppDriver.getInstance().getSession().get(CombatMain.CAMPAIGN_STATE_ID);
		String error;
		if (key == Keyboard.KEY_N) {
			// The new game screens' choices: a player, a difficulty, a seed and one ship to start
			// with (the new game makes the first ship its flagship); the rest as the config has it.
			NewGameConfig config = new NewGameConfig(new PlayerCharacterData("Player", null), "normal",
					String.valueOf(System.currentTimeMillis()));
			FleetCreationSpec.FleetMemberPick pick = new FleetCreationSpec.FleetMemberPick();
			pick.specId = "starter_Hull";
			pick.type = FleetMemberType.SHIP;
			config.getAdditionalShips().add(pick);
			error = CampaignGameManager.newGame(config, campaign);
		} else if (key == Keyboard.KEY_C) {
			if (!CampaignGameManager.hasContinueSave()) {
				campaignStatus = "No save to continue";
				return;
			}
			error = CampaignGameManager.continueLastSave(campaign, campaign);
		} else if (key == Keyboard.KEY_L) {
			List<SaveGameData> saves = CampaignGameManager.getSaveGames();
			if (saves.isEmpty()) {
				campaignStatus = "No save to load";
				return;
			}
			error = CampaignGameManager.loadGame(saves.get(0).getSaveDir().getPath(), campaign, campaign);
		} else {
			return;
		}
		campaignStatus = error;
		if (error != null) {
			log.error(error);
			return;
		}
		AppDriver.getInstance().switchTo(CampaignState.STATE_ID);
	}
}
