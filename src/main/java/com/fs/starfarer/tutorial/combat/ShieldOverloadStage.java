/*
 * Combat tutorial stage that teaches shield overload. start stops the player at the origin, spawns
 * a tempest_tutorial 450 units above it running ShieldsUpAI, and cuts its flux dissipation by 75
 * percent and flux capacity by 40 percent so missile fire can push it into overload. Each advance
 * damps the enemy's drift, then detects the shield dropping at high flux, which extends the
 * overload and swaps the hint text. When overloadFader is full, it shows the overload message
 * once. Finally, it starts the completion fader once the enemy's hitpoints reach zero or below.
 * Both faders advance at the end of the frame.
 */
package com.fs.starfarer.tutorial.combat;

import com.fs.graphics.util.Fader;
import com.fs.starfarer.combat.CombatEngine;
import com.fs.starfarer.combat.entities.Billboard;
import com.fs.starfarer.combat.entities.Ship;
import com.fs.starfarer.tutorial.CombatTutorial;

import org.lwjgl.util.vector.Vector2f;

public class ShieldOverloadStage implements CombatTutorial.Stage {
	private CombatTutorial tutorial;
	private Ship playerShip, enemyShip;
	/**
	 * Billboard returned by addBillboard in start, kept so that advance can replace its text when
	 * the overload begins.
	 */
	private Billboard hint;
	
	/**
	 * Delays the overload message: the fader is started when overload is detected, and the message
	 * waits until it is fully bright.
	 */
	private Fader overloadFader = new Fader(0.0f, 3.00f);
	/**
	 * Once set, it blocks both the detection branch and the message branch.
	 */
	private boolean overloadMessageShown = false;
	
	private Fader fader = new Fader(0.0f, 2.0f);
	

	@Override
	public void advance(float amount) {
		// Multiplied on every frame, so speed decays geometrically: after 100 frames, 0.99^100
		// leaves about 37 percent of the starting velocity.
		enemyShip.getVelocity().scale(0.99f);
		
		// shields were knocked down by flux: extend the overload so the player can react
		if (!overloadMessageShown && enemyShip.getShield().isOff() && 
																enemyShip.getFluxLevel() > 0.9f &&
																			overloadFader.isFadedOut()) {
			// Reached when the shield is off, flux is above 0.9 and overloadFader has not started.
			// Starting the fader here is what later releases the message below.
			overloadFader.fadeIn();
			enemyShip.getFluxTracker().increaseOverloadDuration(10f);
			hint.setText("Press 1 to switch to the Assault Chainguns and destroy the enemy ship.");
		}
		
		// Reads brightness before this frame's advance calls at the bottom, so the message appears
		// one frame after the fader actually fills.
		if (overloadFader.getBrightness() == 1.0f && !overloadMessageShown) {
			tutorial.showMessage("Notice that the enemy ship is now overloaded - it can't fire or use " +
										"shields until it recovers.\n\n" +
										"You can avoid overload by lowering your shields before the enemy punches through them.\n\n" + 
										"Now, press 1 to switch back to your Assault Chainguns and destroy the enemy ship!");
			overloadMessageShown = true;
			
		}
		
		// Uses <= so that overkill below zero still counts.
		if (enemyShip.getHitpoints() <= 0.0f) {
			fader.fadeIn();
		}
		
		// Both faders advance after all checks, so each check sees the previous frame's
		// brightness.
		overloadFader.advance(amount);
		fader.advance(amount);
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
		return "This next ship is using shields to defend itself.\n\n" +
			   "Press 2 to switch to the 'Sabot' missile group - these do KINETIC damage, " + 
			   "which is excellent against shields, but poor against armor - and launch a few.";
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
		playerShip.getVelocity().set(0.0f, 0.0f);
		playerShip.getLocation().set(0.0f, 0.0f);
		
		Vector2f spawnPosition = new Vector2f((int)playerShip.getLocation().x,
													(int)playerShip.getLocation().y + 450);
		
        enemyShip = tutorial.spawnShip("tempest_tutorial",
                        		 1, 
                        		 spawnPosition.x,
                        		 spawnPosition.y);
        enemyShip.setAI(new ShieldsUpAI(enemyShip));
        // Percent modifiers under the tutorial_nerf key. With less dissipation and capacity, flux
        // from the Sabot missiles can climb past the 0.9 threshold tested in advance.
        enemyShip.getMutableStats().getFluxDissipation().modifyPercent("tutorial_nerf", -75f);
        enemyShip.getMutableStats().getFluxCapacity().modifyPercent("tutorial_nerf", -40f);
        
        // The spawn point is (0, 450), so the billboard lands at (-400, 350). advance later
        // replaces its text.
        hint = tutorial.addBillboard(spawnPosition.x - 400, spawnPosition.y - 100,
        								"Press 2 to switch to the Sabot missiles and keep firing until the enemy shields are down.");
	}

	public void setTutorial(CombatTutorial tutorial) {
		this.tutorial = tutorial;
	}

}
