/*
 * Fleet tutorial stage that asks the player to capture the Comm Relay. Each advance first checks
 * for a capture task on "comm_relay", and the first time one exists it shows a one-off message
 * about the map, pause and video-feed controls. The base stage then advances. Once side 0 owns the
 * relay objective, finishAfter(2f) is requested. getMessage supplies the opening instructions, and
 * there is no hint.
 */
package com.fs.starfarer.tutorial.fleet;

import com.fs.starfarer.combat.tasks.CombatTask;
import com.fs.starfarer.title.TitleInput.InputHelper;
import com.fs.starfarer.tutorial.FleetTutorialStage;

public class CommRelayStage extends FleetTutorialStage {
	/**
	 * Set once the follow-up message is shown, so it appears a single time even though the capture
	 * task stays present on later frames.
	 */
	private boolean messageShown = false;

	@Override
	public void advance(float amount) {
		CombatTask task = findTask("comm_relay");
		if (!messageShown && task != null && task.getType() == CombatTask.CombatTaskType.CAPTURE) {
			// Key names are looked up when the message is built, so the text shows the current
			// bindings.
			String mapKey = InputHelper.getKeyName(InputHelper.MouseButton.TOGGLE_MAP);
			String pauseKey = InputHelper.getKeyName(InputHelper.MouseButton.PAUSE);

			getTutorial().showMessage(String.format("You can press %s to open and close the map, and %s to pause " +
						"and unpause. To pan your view, right-click on an empty spot on the map and drag.\n\n" +
						"You can also see what your ships are doing by clicking on them and then selecting " +
						"\"Show Video Feed\" from the context menu.\n\n" +
						"<highlight>With the map open, select your interceptor wing and click \"Show " + 
						"Video Feed\" to follow along as it captures the Comm Relay.</highlight>", 
						mapKey, pauseKey));
			messageShown = true;
		}

		super.advance(amount);

		// Checked on every frame after the base advance, so finishAfter(2f) is called again on
		// each frame the relay stays owned.
		if (ownsObjective(0, "comm_relay")) {
			finishAfter(2f);
		}
	}

	public void start() {}
	public void done() {}

	public String getMessage() {
		return "Good! You'll need additional fleet points to deploy the rest of your fleet, and you can get them by capturing objectives.\n\n" + 
			   "<highlight>There's a Comm Relay nearby - these give more fleet points than other objectives. Order its capture by clicking on the objective and then selecting \"Capture\" from the context menu.</highlight>\n\n" + 
			   "Creating an assignment costs a command point, and you can't give any more orders once command points run out.";
	}

	public String getHint() {
		return null;
	}
}
