/*
 * Maps each combat entity shown on the HUD (a ship, a fighter wing, an objective, a planet, a
 * task) to its icon. An icon whose entity is a ship stands for that ship's deployed fleet member.
 */
package com.fs.starfarer.combat.hud;

import com.fs.starfarer.combat.CombatEngine;
import com.fs.starfarer.combat.CombatFleetManager;
import com.fs.starfarer.combat.entities.Ship;

import java.util.LinkedHashMap;
import java.util.Map;

public class IconRegistry {

	private Map<Object, Fadeable> icons = new LinkedHashMap<Object, Fadeable>();

	/**
	 * The live map, keyed by entity.
	 */
	public Map<Object, Fadeable> getIcons() {
		return icons;
	}

	public Fadeable getIconFor(Object entity) {
		return icons.get(entity);
	}

	public static CombatFleetManager.DeployedEntry getFleetMemberForIcon(Fadeable icon) {
		Object entity = icon.getEntity();
		if (entity instanceof CombatFleetManager.DeployedEntry) {
			return (CombatFleetManager.DeployedEntry) entity;
		}
		if (entity instanceof Ship) {
			Ship ship = (Ship) entity;
			CombatFleetManager fm = CombatEngine.getInstance().getFleetManager(ship.getOriginalOwner());
			if (fm != null) return fm.getDeployedFleetMember(ship);
		}
		return null;
	}
}
