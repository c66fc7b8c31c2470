/*
 * Stand-in for the combat engine's combat task: its type, what it is about and the ship to
 * engage while carrying it out.
 */
package com.fs.starfarer.combat.tasks;

import com.fs.starfarer.combat.CombatFleetManager.DeployedEntry;

import org.lwjgl.util.vector.Vector2f;

public class CombatTask {
	public static enum CombatTaskType {
		RECON,
		STRIKE_FORCE,
		RALLY_FIGHTERS,
		CARRIER_GROUP,
		CAPTURE,
		CONTROL,
		PATROL,
		ASSAULT,
		DEFEND,
		RALLY_TASK_FORCE,
		CIVILIAN_CRAFT,
		HARASS,
		STRIKE,
		ENGAGE,
		AVOID,
		INTERCEPT,
		LIGHT_ESCORT,
		DESTROYER_ESCORT,
		FULL_ESCORT,
	}

	/**
	 * What a task is about: an objective, a point or a deployed fleet member.
	 */
	public static interface TaskTarget {
		public Vector2f getLocation();
		public int getOwner();
		public DeployedEntry getAsDFM();
	}

	private CombatTaskType type;
	private TaskTarget target;
	private DeployedEntry engagementTarget;

	public CombatTask(CombatTaskType type, TaskTarget target) {
		this.type = type;
		this.target = target;
	}
	public CombatTaskType getType() {
		return type;
	}
	public TaskTarget getTarget() {
		return target;
	}
	public DeployedEntry getEngagementTarget() {
		return engagementTarget;
	}
	public void setEngagementTarget(DeployedEntry engagementTarget) {
		this.engagementTarget = engagementTarget;
	}
}
