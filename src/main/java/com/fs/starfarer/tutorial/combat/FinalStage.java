/*
 * Closing combat tutorial stage that sets up free flight. isDone is always true and advance does
 * nothing, so all the work is in start. start clears the stage, recentres the player ship at a
 * quarter of its velocity, adds a MapPlugin with 200 objects sized 20 to 70 to the combat map, and
 * places three billboards of closing text around the origin.
 */
package com.fs.starfarer.tutorial.combat;

import com.fs.starfarer.combat.CombatEngine;
import com.fs.starfarer.combat.entities.Ship;
import com.fs.starfarer.combat.map.MapPlugin;
import com.fs.starfarer.tutorial.CombatTutorial;

public class FinalStage implements CombatTutorial.Stage {
	private CombatTutorial tutorial;
	private Ship playerShip;

	@Override
	public void advance(float amount) {
		
	}

	@Override
	public void end() {
		
	}

	@Override
	public String getHint() {
		return null;
	}

	@Override
	public String getMessage() {
		return "Congratulations, you've completed the Starfarer combat tutorial.\n\n" +
			   "It's time to go use your newfound skills in some missions - do them in order " +
			   "to get the hang of it, the first few are easier.\n\nAlso, remember that you can bring up the fleet command interface " +
			   "with the TAB key - it'll be covered fully in another tutorial.";
	}

	@Override
	public boolean isDone() {
		// Unconditional; this stage has no completion condition of its own.
		return true;
	}

	@Override
	public void start() {
		tutorial.clearStage();
		playerShip = CombatEngine.getInstance().getPlayerShip();
		// Scaled, not zeroed, so the ship keeps a quarter of its speed.
		playerShip.getVelocity().scale(0.25f);
		playerShip.getLocation().set(0.0f, 0.0f);
		
		// The plugin is configured first; init is called only after addPlugin, and it receives the
		// same combat map it was added to.
		MapPlugin plugin = new MapPlugin();
		plugin.setArea(0f, 0f, 0f, 3000f);
		plugin.setSizeRange(20f, 70f);
		plugin.setCount(200);
		CombatEngine.getInstance().getCombatMap().addPlugin(plugin);
		plugin.init(CombatEngine.getInstance().getCombatMap());
		
		// Positions are given directly rather than derived from a spawn point, laid out around the
		// origin where the player ship now sits.
		tutorial.addBillboard(-400, 150, "You have completed the tutorial. Press ESCAPE to go back to the main menu, " +
																								"or fly around a bit if you like.");
		tutorial.addBillboard(425, -50, "Here are some asteroids for company, and target practice.");
		tutorial.addBillboard(100, -250, "Tip: holding SHIFT while pressing A or D will make your ship strafe. " +
				   											 		 "Your ship will auto-turn towards the mouse while strafing.");
	}

	public void setTutorial(CombatTutorial tutorial) {
		this.tutorial = tutorial;
	}

}
