/*
 * Stand-in for the HUD's ship icon widget: a UI element that shows a deployed fleet member's ship.
 */
package com.fs.starfarer.combat.hud;

import com.fs.starfarer.combat.CombatFleetManager;
import com.fs.starfarer.ui.UIElement;

public class ShipIconWidget extends UIElement {
	private CombatFleetManager.DeployedEntry entry;

	public ShipIconWidget(CombatFleetManager.DeployedEntry entry) {
		this.entry = entry;
	}

	public CombatFleetManager.DeployedEntry getEntry() {
		return entry;
	}
}
