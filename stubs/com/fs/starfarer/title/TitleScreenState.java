/*
 * Stand-in for the game's title screen state: it shows, with the bitmap font and in the log, what
 * can be started and starts it on a key: 1..9 the missions of the game folder (one folder each
 * under data/missions/, holding MissionDefinition.java, sorted by id), T the combat tutorial and
 * F the fleet tutorial (set in a battle: a comm relay ahead of the player's ship, an interceptor
 * wing beside it and the rest of the fleet in reserve), each handed on to the combat state; N a
 * new campaign, C the last save and L the newest save, each handed on to the campaign state. A mission that can't be built, or a
 * campaign error, is logged and the title stays. It ends the game on Escape or when the window is
 * closed.
 */
package com.fs.starfarer.title;

import com.fs.graphics.text.TextLabel;
import com.fs.starfarer.GameExitException;
import com.fs.starfarer.api.fleet.FleetMemberType;
import com.fs.starfarer.campaign.CampaignState;
import com.fs.starfarer.campaign.PlayerCharacterData;
import com.fs.starfarer.campaign.fleet.FleetMember;
import com.fs.starfarer.campaign.save.CampaignGameManager;
import com.fs.starfarer.campaign.save.NewGameConfig;
import com.fs.starfarer.campaign.save.SaveGameData;
import com.fs.starfarer.combat.CombatEngine;
import com.fs.starfarer.combat.CombatMain;
import com.fs.starfarer.combat.CombatState;
import com.fs.starfarer.combat.map.BattleMap;
import com.fs.starfarer.loading.FleetCreationSpec;
import com.fs.starfarer.title.mission.BattleMission;
import com.fs.starfarer.title.mission.MissionSpec;
import com.fs.starfarer.tutorial.CombatTutorial;
import com.fs.starfarer.tutorial.combat.FinalStage;
import com.fs.starfarer.tutorial.combat.LiveFireStage;
import com.fs.starfarer.tutorial.combat.NavBuoyStage;
import com.fs.starfarer.tutorial.combat.ShieldOverloadStage;
import com.fs.starfarer.tutorial.fleet.CommRelayStage;
import com.fs.starfarer.tutorial.fleet.ReinforcementStage;
import com.fs.starfarer.tutorial.fleet.TransferCommandStage;
import com.fs.state.AppDriver;
import com.fs.state.AppState;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.log4j.Logger;
import org.lwjgl.input.Keyboard;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.GL11;
import org.lwjgl.util.vector.Vector2f;

public class TitleScreenState implements AppState {

	public static final String STATE_ID = "TitleScreenState";
	private static final String MISSIONS = "data/missions/";

	private static Logger log = Logger.getLogger(TitleScreenState.class);

	private List<String> missionIds = new ArrayList<String>();
	private String campaignStatus;

	public String getID() {
		return STATE_ID;
	}

	public void enter() {
		missionIds.clear();
		File[] folders = new File(MISSIONS).listFiles();
		if (folders != null) {
			for (File folder : folders) {
				if (new File(folder, "MissionDefinition.java").isFile()) missionIds.add(folder.getName());
			}
		}
		Collections.sort(missionIds);
		for (String line : getStartLines()) log.info(line);
	}

	public void advance(float amount) {
		if (Display.isCloseRequested()) {
			throw new GameExitException();
		}
		while (Keyboard.next()) {
			if (!Keyboard.getEventKeyState() || Keyboard.isRepeatEvent()) continue;
			if (Keyboard.getEventKey() == Keyboard.KEY_ESCAPE) throw new GameExitException();
			startByKey(Keyboard.getEventKey());
			campaignKey(Keyboard.getEventKey());
		}
	}

	public void render() {
		renderLines(getStartLines());
	}

	/**
	 * Clears the screen and draws the lines from its top-left corner in the bitmap font.
	 */
	public static void renderLines(List<String> lines) {
		GL11.glClearColor(0f, 0f, 0f, 1f);
		GL11.glClear(GL11.GL_COLOR_BUFFER_BIT);
		GL11.glMatrixMode(GL11.GL_PROJECTION);
		GL11.glLoadIdentity();
		GL11.glOrtho(0, Display.getWidth(), 0, Display.getHeight(), -1, 1);
		GL11.glMatrixMode(GL11.GL_MODELVIEW);
		GL11.glLoadIdentity();
		TextLabel label = new TextLabel("", "graphics/fonts/victor14.fnt");
		float y = Display.getHeight() - 40f;
		for (String line : lines) {
			label.setText(line);
			label.render(40f, y);
			y -= 20f;
		}
	}

	/**
	 * What can be started, one line each with its key.
	 */
	public List<String> getStartLines() {
		List<String> lines = new ArrayList<String>();
		for (int i = 0; i < missionIds.size() && i < 9; i++) {
			lines.add((i + 1) + "  " + missionIds.get(i));
		}
		lines.add("T  Combat tutorial");
		lines.add("F  Fleet tutorial");
		lines.add("N  New campaign");
		lines.add("C  Continue the last save");
		lines.add("L  Load the newest save");
		lines.add("Escape  Quit");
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
			pick.specId = "starter_ship";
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

	/**
	 * Starts what the key names, if anything, and hands on to the combat state.
	 */
	public void startByKey(int key) {
		if (key == Keyboard.KEY_T) {
			startTutorial(new NavBuoyStage(), new LiveFireStage(), new ShieldOverloadStage(), new FinalStage());
		} else if (key == Keyboard.KEY_F) {
			CombatTutorial tutorial = startTutorial(new CommRelayStage(), new ReinforcementStage(), new TransferCommandStage());
			tutorial.spawnObjective("comm_relay", 0f, 600f);
			tutorial.spawnShip("interceptor_wing", 0, 150f, 0f);
			List<FleetMember> reserves = tutorial.getEngine().getFleetManager(0).getReserves();
			reserves.add(new FleetMember(0, "hammerhead_tutorial", FleetMemberType.SHIP));
			reserves.add(new FleetMember(0, "dagger_wing", FleetMemberType.FIGHTER_WING));
			reserves.add(new FleetMember(0, "dagger_wing", FleetMemberType.FIGHTER_WING));
			reserves.add(new FleetMember(0, "gemini_tutorial", FleetMemberType.SHIP));
		} else if (key >= Keyboard.KEY_1 && key <= Keyboard.KEY_9 && key - Keyboard.KEY_1 < missionIds.size()) {
			String id = missionIds.get(key - Keyboard.KEY_1);
			try {
				MissionSpec spec = new MissionSpec(id);
				spec.setName(id);
				spec.setScriptPath(MISSIONS + id + "/MissionDefinition.java");
				new BattleMission(spec).load();
			} catch (Exception e) {
				log.error("Mission [" + id + "] could not be built", e);
				return;
			}
			CombatState.setTutorial(null);
			AppDriver.getInstance().switchTo(CombatState.STATE_ID);
		}
	}

	/**
	 * A fresh engine with a battle map and the player's ship, which the stages move about.
	 */
	private CombatTutorial startTutorial(CombatTutorial.Stage ... stages) {
		CombatEngine.destroyInstance();
		CombatEngine engine = CombatEngine.getInstance();
		engine.setCombatMap(new BattleMap());
		engine.setPlayerShip(engine.getFleetManager(engine.getPlayerId()).spawnShipOrWing("tutorial_ship", new Vector2f(), 90f));
		engine.executeAdds();
		CombatTutorial tutorial = new CombatTutorial(engine, stages);
		CombatState.setTutorial(tutorial);
		AppDriver.getInstance().switchTo(CombatState.STATE_ID);
		return tutorial;
	}
}
