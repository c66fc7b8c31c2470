/*
 * Stand-in for the game's combat state.
 */
package com.fs.starfarer.combat;

import com.fs.state.AppState;

public class CombatState implements AppState {

	public static final String STATE_ID = "CombatState";

	public String getID() {
		return STATE_ID;
	}

	public void enter() {
	}

	public void advance(float amount) {
	}

	public void render() {
	}
}
