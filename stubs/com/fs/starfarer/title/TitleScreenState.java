/*
 * Stand-in for the game's title screen state: it shows, with the bitmap font and in the log, what
 * can be started and starts it on a key: 1..9 the missions of the game folder (one folder each
 * under data/missions/, holding MissionDefinition.java, sorted by id), T the combat tutorial and
 * F the fleet tutorial; each hands on to the combat state. A mission that can't be built is
 * logged and the title stays. It ends the game on Escape or when the window is closed.
 */
package com.fs.starfarer.title;

import com.fs.graphics.text.TextLabel;
import com.fs.starfarer.GameExitException;
import com.fs.starfarer.combat.CombatEngine;
import com.fs.starfarer.combat.CombatState;
import com.fs.starfarer.combat.map.BattleMap;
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
	private TextLabel label;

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
		if (label == null) label = new TextLabel("", "graphics/fonts/victor14.fnt");
		float y = Display.getHeight() - 40f;
		for (String line : getStartLines()) {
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
		lines.add("Escape  Quit");
		return lines;
	}

	/**
	 * Starts what the key names, if anything, and hands on to the combat state.
	 */
	public void startByKey(int key) {
		if (key == Keyboard.KEY_T) {
			startTutorial(new NavBuoyStage(), new LiveFireStage(), new ShieldOverloadStage(), new FinalStage());
		} else if (key == Keyboard.KEY_F) {
			startTutorial(new CommRelayStage(), new ReinforcementStage(), new TransferCommandStage());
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
	private void startTutorial(CombatTutorial.Stage ... stages) {
		CombatEngine.destroyInstance();
		CombatEngine engine = CombatEngine.getInstance();
		engine.setCombatMap(new BattleMap());
		engine.setPlayerShip(engine.getFleetManager(engine.getPlayerId()).spawnShipOrWing("tutorial_ship", new Vector2f(), 90f));
		engine.executeAdds();
		CombatState.setTutorial(new CombatTutorial(engine, stages));
		AppDriver.getInstance().switchTo(CombatState.STATE_ID);
	}
}
