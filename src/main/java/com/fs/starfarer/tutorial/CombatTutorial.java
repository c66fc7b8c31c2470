/*
 * Runs a tutorial as a list of stages over the combat engine. Each stage is handed the tutorial
 * and started, and its message is shown; the stage then advances every frame until it is done,
 * when its hint (if it has one) is shown, it is ended and the next stage starts on the next
 * frame. The tutorial is finished after the last stage has ended. Stages build their scene
 * through clearStage, spawnShip, spawnObjective and addBillboard.
 */
package com.fs.starfarer.tutorial;

import com.fs.starfarer.api.combat.BattleObjectiveAPI;
import com.fs.starfarer.combat.CombatEngine;
import com.fs.starfarer.combat.entities.BattleObjective;
import com.fs.starfarer.combat.entities.Billboard;
import com.fs.starfarer.combat.entities.Ship;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.lwjgl.util.vector.Vector2f;

public class CombatTutorial {

	public static interface Stage {
		void setTutorial(CombatTutorial tutorial);
		void start();
		void advance(float amount);
		boolean isDone();
		void end();
		String getMessage();
		String getHint();
	}

	private CombatEngine engine;
	private List<Stage> stages;
	private int index = -1;
	private Stage current = null;
	private List<String> messages = new ArrayList<String>();

	public CombatTutorial(CombatEngine engine, Stage ... stages) {
		this.engine = engine;
		this.stages = new ArrayList<Stage>(Arrays.asList(stages));
	}

	public void advance(float amount) {
		if (current == null) {
			if (index + 1 >= stages.size()) return;
			index++;
			current = stages.get(index);
			current.setTutorial(this);
			current.start();
			showMessage(current.getMessage());
		}
		current.advance(amount);
		if (current.isDone()) {
			String hint = current.getHint();
			if (hint != null) showMessage(hint);
			current.end();
			current = null;
		}
	}

	public boolean isFinished() {
		return current == null && index >= stages.size() - 1;
	}

	public Stage getCurrentStage() {
		return current;
	}

	public CombatEngine getEngine() {
		return engine;
	}

	public void showMessage(String text) {
		messages.add(text);
	}

	/**
	 * Every message and hint shown so far, oldest first.
	 */
	public List<String> getMessages() {
		return messages;
	}

	/**
	 * Removes everything from the battle except the player's ship.
	 */
	public void clearStage() {
		for (Object object : engine.getObjects().getAll()) {
			if (object != engine.getPlayerShip()) engine.removeObject(object);
		}
		engine.executeRemoves();
	}

	/**
	 * Deploys a ship or wing of the given variant for a side, facing the other side.
	 */
	public Ship spawnShip(String variantId, int owner, float x, float y) {
		float facing = owner == engine.getPlayerId() ? 90f : 270f;
		Ship ship = engine.getFleetManager(owner).spawnShipOrWing(variantId, new Vector2f(x, y), facing);
		engine.executeAdds();
		return ship;
	}

	public BattleObjectiveAPI spawnObjective(String type, float x, float y) {
		BattleObjective objective = new BattleObjective(type, new Vector2f(x, y), BattleObjectiveAPI.Importance.NORMAL);
		engine.addObject(objective);
		engine.executeAdds();
		return objective;
	}

	public Billboard addBillboard(float x, float y, String text) {
		Billboard billboard = new Billboard(new Vector2f(x, y), text);
		engine.addObject(billboard);
		engine.executeAdds();
		return billboard;
	}
}
