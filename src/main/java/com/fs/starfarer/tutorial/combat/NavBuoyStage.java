/*
 * Combat tutorial stage in which the player captures a nav buoy. start, which needs setTutorial to
 * have been called first, clears the stage and moves the player ship to the origin with a quarter
 * of its velocity. It then spawns a nav_buoy objective 1000 units above the ship and places a
 * billboard near it. advance watches ownership: once the player ship's owner equals the buoy's
 * owner the fader starts fading in, and isDone reports true only when its brightness reads exactly
 * 1.0.
 */
package com.fs.starfarer.tutorial.combat;

import com.fs.graphics.util.Fader;
import com.fs.starfarer.api.combat.BattleObjectiveAPI;
import com.fs.starfarer.combat.CombatEngine;
import com.fs.starfarer.combat.entities.Billboard;
import com.fs.starfarer.combat.entities.Ship;
import com.fs.starfarer.tutorial.CombatTutorial;

import org.lwjgl.util.vector.Vector2f;

public class NavBuoyStage implements CombatTutorial.Stage {
	private CombatTutorial tutorial;
	private Billboard billboard;
	private Ship playerShip;
	private BattleObjectiveAPI navBuoy;
	
	private Fader fader = new Fader(0.0f, 2.0f);

	@Override
	public void advance(float amount) {
		// Relies on start having set playerShip and navBuoy. fadeIn is called again on every frame
		// the owners match.
		if (playerShip.getOwner() == navBuoy.getOwner()) {
			fader.fadeIn();
		}
		
		fader.advance(amount);
	}

	@Override
	public void end() {
		
	}

	@Override
	public String getHint() {
		return "Good work.\n\nNav buoys give your ships a speed and maneuverability boost, " +
			   "and other objectives have different benefits.";
	}

	@Override
	public String getMessage() {
		return "Good.\n\nNow, let's go capture an objective. You can see a nav buoy on " +
		   	   "the directional radar along the top edge of your screen.\n\n" + 
		   	   "Move towards it and capture it!";
	}

	@Override
	public boolean isDone() {
		if (fader.getBrightness() == 1.0f) {
			return true;
		}
		
		return false;

	}

	@Override
	public void start() {
		tutorial.clearStage();
		
		playerShip = CombatEngine.getInstance().getPlayerShip();
		// Scales rather than zeroes the velocity, so for example (0, 200) becomes (0, 50).
		playerShip.getVelocity().scale(0.25f);
		
			playerShip.getLocation().set(0.0f, 0.0f);
			// The location was just set to the origin, so the buoy lands at (0, 1000); the int
			// casts drop any fraction.
			Vector2f buoyPosition = new Vector2f((int)playerShip.getLocation().x,
																				(int)playerShip.getLocation().y + 1000);
		
		
        navBuoy = tutorial.spawnObjective("nav_buoy", 
        										buoyPosition.x, 
        										buoyPosition.y);
        
		// With the buoy at (0, 1000), the billboard sits at (-400, 850), below and to the left of
		// it.
		tutorial.addBillboard(buoyPosition.x - 400, buoyPosition.y - 150, "Hold C to slow down and stop near the buoy.");
	}

	public void setTutorial(CombatTutorial tutorial) {
		this.tutorial = tutorial;
	}

}
