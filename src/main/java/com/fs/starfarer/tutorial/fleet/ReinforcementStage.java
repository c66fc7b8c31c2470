/*
 * Fleet tutorial stage that waits for the player to deploy the remaining reinforcements. Each
 * advance recomputes whether side 0 has deployed exactly one hammerhead_tutorial, two dagger_wing
 * and one gemini_tutorial. On the first frame this holds, it unpauses the engine, shows the
 * flagship and autopilot message and requests finishAfter(10f). The base advance runs on every
 * frame after that check.
 */
package com.fs.starfarer.tutorial.fleet;

import com.fs.starfarer.title.TitleInput.InputHelper;
import com.fs.starfarer.tutorial.FleetTutorialStage;

public class ReinforcementStage extends FleetTutorialStage {
	private boolean messageShown = false;

	@Override
	public void advance(float amount) {
		// all remaining ships of the player's side have been deployed
		boolean complete = 
			getDeployedCount(0, "hammerhead_tutorial") == 1 &&
			getDeployedCount(0, "dagger_wing") == 2 &&
			getDeployedCount(0, "gemini_tutorial") == 1;

		// The counts are compared with ==, so for example three dagger_wing deployed would leave
		// complete false. messageShown makes the unpause, message and finishAfter(10f) happen on
		// one frame only.
		if (!messageShown && complete) {
			String mapKey = InputHelper.getKeyName(InputHelper.MouseButton.TOGGLE_MAP);
			String pauseKey = InputHelper.getKeyName(InputHelper.MouseButton.PAUSE);
			// Three keys are fetched, but the format arguments are ordered map, autopilot, pause
			// to match the order of the %s slots in the text.
			String autopilotKey = InputHelper.getKeyName(InputHelper.MouseButton.TOGGLE_AUTOPILOT);

			getTutorial().getEngine().setPaused(false);

			getTutorial().showMessage(String.format("Your flagship will enter the battlefield shortly. You can " +
						"pilot it directly when the map is closed and give orders to other ships in your fleet " +
						"when the map is open (remember, press %s to toggle the map).\n\n" +
						"You can also toggle the autopilot by pressing %s. It's useful when you want your " +
						"flagship to fight while you're looking at the map, but do not want to pause the game.\n\n" +
						"<highlight>Now, turn off the map and fly around for a bit. Remember to press %s to unpause, if needed.</highlight>", 
						mapKey, autopilotKey, pauseKey));
			messageShown = true;

			finishAfter(10f);
		}
		super.advance(amount);
	}

	public void start() {}
	public void done() {}

	public String getMessage() {
		// Fetched on every call, so the instruction text follows any rebinding of the map key.
		String mapKey = InputHelper.getKeyName(InputHelper.MouseButton.TOGGLE_MAP);

		return String.format("Well done! Now you've got more fleet points to play with (and an extra couple of " +
					"command points from that Comm Relay, too), and it's time to deploy the rest of your fleet.\n\n" +
					"<highlight>Go back to the map by pressing %s and click the \"Reinforcements\" button " + 
					"in the upper right corner of the screen, then deploy all of the remaining ships.</highlight>",
					mapKey);
	}

	public String getHint() {
		return null;
	}
}
