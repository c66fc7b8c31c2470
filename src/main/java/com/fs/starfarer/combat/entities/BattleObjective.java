/*
 * An objective on the battle map (a nav buoy, a comm relay...): its type's spec, its place, its
 * importance and the side that holds it, neutral (100) until captured. Its effect is made from the
 * spec's effect class the first time it is asked for.
 */
package com.fs.starfarer.combat.entities;

import com.fs.starfarer.api.combat.BattleObjectiveAPI;
import com.fs.starfarer.api.combat.BattleObjectiveEffect;
import com.fs.starfarer.combat.CombatFleetManager;
import com.fs.starfarer.combat.tasks.CombatTask;
import com.fs.starfarer.loading.SpecStore;
import com.fs.starfarer.loading.specs.BattleObjectiveSpec;

import org.lwjgl.util.vector.Vector2f;

public class BattleObjective implements BattleObjectiveAPI, CombatTask.TaskTarget {

	private BattleObjectiveSpec spec;
	private Vector2f location;
	private Importance importance;
	private int owner = 100;
	private BattleObjectiveEffect effect;

	public BattleObjective(String type, Vector2f location, Importance importance) {
		spec = SpecStore.getSpec(BattleObjectiveSpec.class, type);
		this.location = location;
		this.importance = importance;
	}

	public String getType() {
		return spec.getId();
	}

	public Importance getImportance() {
		return importance;
	}

	public Vector2f getLocation() {
		return location;
	}

	public int getOwner() {
		return owner;
	}

	public void setOwner(int owner) {
		this.owner = owner;
	}

	public String getDisplayName() {
		return spec.getName();
	}

	public String getDisplayNameForTask() {
		return spec.getName();
	}

	public String getIconName() {
		return spec.getIcon();
	}

	public BattleObjectiveEffect getEffect() {
		if (effect == null) effect = spec.createEffect();
		return effect;
	}

	public CombatFleetManager.DeployedEntry getAsDFM() {
		return null;
	}
}
