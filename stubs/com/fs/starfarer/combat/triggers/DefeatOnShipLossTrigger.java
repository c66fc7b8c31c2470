/*
 * Stand-in for the combat engine's trigger that loses the battle when the ship of an id is lost.
 */
package com.fs.starfarer.combat.triggers;

public class DefeatOnShipLossTrigger implements CombatTrigger {
	private String shipId;

	public DefeatOnShipLossTrigger(String shipId) {
		this.shipId = shipId;
	}
}
