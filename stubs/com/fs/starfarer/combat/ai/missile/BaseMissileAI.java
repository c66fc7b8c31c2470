/*
 * Stand-in for the combat engine's missile AI modules: the missile an AI flies.
 */
package com.fs.starfarer.combat.ai.missile;

import com.fs.starfarer.api.combat.MissileAIPlugin;
import com.fs.starfarer.combat.entities.Missile;

public abstract class BaseMissileAI implements MissileAIPlugin {
	protected final Missile missile;

	protected BaseMissileAI(Missile missile) {
		this.missile = missile;
	}

	public Missile getMissile() {
		return missile;
	}
	public void advance(float amount) {
	}
}
