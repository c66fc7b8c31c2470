/*
 * Combat tutorial stage in which the player destroys a frigate that fights back. start stops the
 * player ship at the origin, spawns a lasher_tutorial 650 units above it and cuts its maximum
 * speed by 40 percent under the "tutorial_nerf" key. advance starts the fader once the frigate's
 * hitpoints reach zero or below. isDone waits for full brightness, so the stage ends some time
 * after the kill rather than on the same frame.
 */
package com.fs.starfarer.tutorial.combat;

import com.fs.graphics.util.Fader;
import com.fs.starfarer.combat.CombatEngine;
import com.fs.starfarer.combat.entities.Ship;
import com.fs.starfarer.tutorial.CombatTutorial;

import org.lwjgl.util.vector.Vector2f;

public class LiveFireStage implements CombatTutorial.Stage {
	private CombatTutorial tutorial;
	private Ship playerShip;
	private Ship frigate;
	
	private Fader fader = new Fader(0.0f, 2.0f);

	@Override
	public void advance(float amount) {
		// Uses <= so that hitpoints driven below zero by an overkill hit still count. Needs start
		// to have set frigate.
		if (frigate.getHitpoints() <= 0.0f) {
			fader.fadeIn();
		}
		
		fader.advance(amount);
	}

	@Override
	public void end() {
		
	}

	@Override
	public String getHint() {
		return "Great work!";
	}

	@Override
	public String getMessage() {
		return "Excellent! Time for some live-fire training exercises.\n\n" +
		   	   "This next frigate will fight back - use what you've learned to defeat " +
		   	   "it. Its engines are crippled, so don't worry about it running away.\n\nPress the right " +
		   	   "mouse button to turn your shields on and off - you might need them!";
	}

	@Override
	public boolean isDone() {
		// Exact comparison with 1.0, so completion depends on the fader reaching full brightness.
		if (fader.getBrightness() == 1.0f) {
			return true;
		}
		
		return false;
	}

	@Override
	public void start() {
		tutorial.clearStage();
		
		playerShip = CombatEngine.getInstance().getPlayerShip();
		// Velocity is set to zero, not scaled, so the fight starts from a standstill.
		playerShip.getVelocity().set(0.0f, 0.0f);
		playerShip.getLocation().set(0.0f, 0.0f);
		
		// Resolves to (0, 650), because the player ship was just placed at the origin.
		Vector2f spawnPosition = new Vector2f((int)playerShip.getLocation().x,
				   											(int)playerShip.getLocation().y + 650);
		
        frigate = tutorial.spawnShip("lasher_tutorial",
                        		 1, 
                        		 spawnPosition.x,
                        		 spawnPosition.y);
        // slow the enemy down so it cannot run away
        frigate.getStats().getMaxSpeed().modifyPercent("tutorial_nerf", -40f);
        
	}

	public void setTutorial(CombatTutorial tutorial) {
		this.tutorial = tutorial;
	}

}
