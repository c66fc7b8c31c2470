/*
 * Base of the fleet-command tutorial stages. A stage asks to finish some time after its condition
 * holds: the first finishAfter starts the countdown, later calls leave it running, and advance
 * counts it down; the stage is done when it reaches zero. Subclasses look at the battle through
 * findTask, ownsObjective and getDeployedCount, and end through done.
 */
package com.fs.starfarer.tutorial;

import com.fs.starfarer.combat.CombatFleetManager;
import com.fs.starfarer.combat.entities.BattleObjective;
import com.fs.starfarer.combat.tasks.CombatTask;

public abstract class FleetTutorialStage implements CombatTutorial.Stage {

	private CombatTutorial tutorial;
	private float finishIn = -1f;

	public void setTutorial(CombatTutorial tutorial) {
		this.tutorial = tutorial;
	}

	public CombatTutorial getTutorial() {
		return tutorial;
	}

	public void advance(float amount) {
		if (finishIn > 0) {
			finishIn = Math.max(0f, finishIn - amount);
		}
	}

	public void finishAfter(float seconds) {
		if (finishIn < 0) finishIn = seconds;
	}

	public boolean isDone() {
		return finishIn == 0f;
	}

	public void end() {
		done();
	}

	public abstract void done();

	/**
	 * The player side's task on the objective of the given type, or null.
	 */
	public CombatTask findTask(String objectiveType) {
		int player = tutorial.getEngine().getPlayerId();
		for (CombatTask task : tutorial.getEngine().getFleetManager(player).getTaskManager(false).getAllTasks()) {
			if (task.getTarget() instanceof BattleObjective &&
					((BattleObjective) task.getTarget()).getType().equals(objectiveType)) {
				return task;
			}
		}
		return null;
	}

	/**
	 * Whether the side holds an objective of the given type.
	 */
	public boolean ownsObjective(int owner, String objectiveType) {
		for (BattleObjective objective : tutorial.getEngine().getObjects().getList(BattleObjective.class)) {
			if (objective.getType().equals(objectiveType) && objective.getOwner() == owner) return true;
		}
		return false;
	}

	/**
	 * How many of the side's deployed ships and wings are of the given variant or wing.
	 */
	public int getDeployedCount(int owner, String specId) {
		int count = 0;
		for (CombatFleetManager.DeployedEntry entry : tutorial.getEngine().getFleetManager(owner).getDeployed()) {
			if (entry.getMember() != null && specId.equals(entry.getMember().getSpecId())) count++;
		}
		return count;
	}
}
