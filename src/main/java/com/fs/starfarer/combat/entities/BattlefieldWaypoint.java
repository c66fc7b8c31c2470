/*
 * A map waypoint entity for one side, usable as a combat task target. Its constructor clamps the
 * given location into the battle map, minus a padding read from settings. After that the entity
 * never moves, never expires and takes no damage. The task-target methods report a fixed name,
 * icon and default hull size, with no source and no fleet member.
 */
package com.fs.starfarer.combat.entities;

import com.fs.starfarer.api.combat.CombatEngineLayers;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.combat.CombatEngine;
import com.fs.starfarer.combat.CombatFleetManager;
import com.fs.starfarer.combat.CombatViewport;
import com.fs.starfarer.combat.ShapeHolder.DamageInstance;
import com.fs.starfarer.combat.entities.ship.DamageRecord;
import com.fs.starfarer.combat.map.BattleMap;
import com.fs.starfarer.combat.tasks.CombatTask;
import com.fs.starfarer.settings.StarfarerSettings;
import com.fs.starfarer.util.StringUtil;

import java.util.EnumSet;

import org.lwjgl.util.vector.Vector2f;

public class BattlefieldWaypoint extends BaseEntity implements CombatTask.TaskTarget {

	private String displayName;
	private final boolean ally;
	
	public BattlefieldWaypoint(int owner, Vector2f loc, boolean ally) {
		this.ally = ally;
		displayName = "Waypoint " + StringUtil.toDisplayString(owner);
		
		// keep the waypoint inside the map, minus a border padding
		Vector2f clamped = new Vector2f(loc);
		float pad = StarfarerSettings.getFloat("combatMapBorderPadForWaypoints");
		BattleMap map = CombatEngine.getInstance().getCombatMap();
		float minX = map.getMinX() + pad;
		float maxX = map.getMaxX() - pad;
		float minY = map.getMinY() + pad;
		float maxY = map.getMaxY() - pad;
		// The max checks run after the min checks, so if the padding makes minX exceed maxX, the
		// coordinate ends up at maxX.
		if (clamped.x < minX) {
			clamped.x = minX;
		}
		if (clamped.x > maxX) {
			clamped.x = maxX;
		}
		if (clamped.y < minY) {
			clamped.y = minY;
		}
		if (clamped.y > maxY) {
			clamped.y = maxY;
		}
		getLocation().set(clamped);
		setOwner(owner);
	}
	
	public boolean isAlly() {
		return ally;
	}

	@Override
	public void advance(float amount) {
	}

	@Override
	public DamageRecord applyDamage(Vector2f point, DamageInstance damage, boolean beamDamage, float dur, Object collider) {
		return null;
	}

	@Override
	public void cleanup() {
	}

	@Override
	public EnumSet<CombatEngineLayers> getActiveLayers() {
		return EnumSet.of(CombatEngineLayers.BELOW_SHIPS_LAYER, CombatEngineLayers.JUST_BELOW_WIDGETS);
	}

	@Override
	public void init() {
	}

	@Override
	public boolean isExpired() {
		// Always false, so expiry never ends a waypoint's life.
		return false;
	}

	@Override
	public void render(CombatEngineLayers layer, CombatViewport viewport) {
	}

	public com.fs.starfarer.combat.ShapeHolder.CombatEntity getSource() {
		return null;
	}

	public String getIconName() {
		return StarfarerSettings.getSpriteName("warroom", "icon_waypoint");
	}

	public String getDisplayName() {
		return displayName;
	}

	public String getDisplayNameForTask() {
		return displayName;
	}

	public ShipAPI.HullSize getTargetSize() {
		return ShipAPI.HullSize.DEFAULT;
	}

	public CombatFleetManager.DeployedEntry getAsDFM() {
		return null;
	}
}
