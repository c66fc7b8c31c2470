/*
 * Last fleet tutorial stage: it waits until the player's current ship is on the "gemini" hull,
 * meaning command was transferred, and then shows the completion message once. From the next frame
 * on, advance calls finishAfter(5f) on every frame, before the base advance.
 */
package com.fs.starfarer.tutorial.fleet;

import com.fs.starfarer.combat.CombatEngine;
import com.fs.starfarer.tutorial.FleetTutorialStage;

public class TransferCommandStage extends FleetTutorialStage {
	private boolean messageShown = false;

	@Override
	public void advance(float amount) {
		// Placed before the check below, so on the frame the message is shown finishAfter is not yet
		// called; the calls start on the following frame.
		if (messageShown) {
			finishAfter(5f);
		}

		// Compares the hull id, so any ship built on the gemini hull matches. This line expects
		// CombatEngine to have a player ship.
		if (!messageShown && CombatEngine.getInstance().getPlayerShip().getSpec().getHullSpec().getHullId().equals("gemini")) {
			getTutorial().showMessage(String.format("Congratulations, you've completed the Starfarer fleet command tutorial!\n\n"
					+"<highlight>Press Escape to go back to the main menu</highlight>, and use your newfound skills "
					+"in some missions."));
			messageShown = true;
		}

		super.advance(amount);
	}

	public void start() {}
	public void done() {}

	public String getMessage() {
		return String.format("We're almost done.\n\nYou can transfer your command to another ship during the battle. " +
				"This is particularly useful if your flagship is disabled, or if you just want to start the battle in " + 
				"a faster ship, but then switch over to a heavier one in the later stages.\n\nTo try it, let's transfer " +
				"command to the Gemini. <highlight>Click on the Gemini and select \"Transfer Command\" from the context menu.</highlight>");
	}

	public String getHint() {
		return null;
	}
}
