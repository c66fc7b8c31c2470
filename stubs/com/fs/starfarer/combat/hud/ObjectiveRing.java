/*
 * Stand-in for the HUD's ring around a battle objective: it follows the objective it was made for
 * and draws nothing (the ring art is not part of the fragment).
 */
package com.fs.starfarer.combat.hud;

import com.fs.starfarer.combat.entities.BattleObjective;

public class ObjectiveRing {
	private BattleObjective objective;
	private float elapsed = 0f;

	public ObjectiveRing(BattleObjective objective) {
		this.objective = objective;
	}

	public void advance(float amount) {
		elapsed += amount;
	}

	public void render(float x, float y, float size, float alpha) {
	}

	public void renderOverlay(float x, float y, float radius, float alpha) {
	}
}
