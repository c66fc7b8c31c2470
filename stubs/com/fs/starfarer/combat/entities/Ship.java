/*
 * Stand-in for the combat engine's ship: plain state (hull size, flux, stats, armour, engines,
 * modules, system, status texts) and the commands it was given, in order. It owns and drives the
 * parts the project's code leaves to the ship: its ShipStatsTracker, its ship system (triggered by
 * a USE_SYSTEM command since the last advance) and the collision notices for the system.
 */
package com.fs.starfarer.combat.entities;

import com.fs.starfarer.api.combat.CombatEngineLayers;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.combat.CombatComponent;
import com.fs.starfarer.combat.CombatViewport;
import com.fs.starfarer.combat.ShapeHolder;
import com.fs.starfarer.combat.ShapeHolder.DamageInstance;
import com.fs.starfarer.combat.entities.ship.ArmorGrid;
import com.fs.starfarer.combat.entities.ship.DamageRecord;
import com.fs.starfarer.combat.entities.ship.ShipEngineController;
import com.fs.starfarer.combat.entities.ship.WeaponStats;
import com.fs.starfarer.combat.systems.ShipSystemBase;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.lwjgl.util.vector.Vector2f;

public class Ship extends BaseEntity implements ShipAPI, ShapeHolder.DamageTarget {

	public static enum ShipCommandType {
		ACCELERATE,
		ACCELERATE_BACKWARDS,
		DECELERATE,
		STRAFE_LEFT,
		STRAFE_RIGHT,
		USE_SYSTEM,
	}

	public static class ShipCommand {
		public final ShipCommandType type;
		public final Object param;
		public final boolean fromAI;

		public ShipCommand(ShipCommandType type, Object param) {
			this(type, param, false);
		}
		public ShipCommand(ShipCommandType type, Object param, boolean fromAI) {
			this.type = type;
			this.param = param;
			this.fromAI = fromAI;
		}
	}

	private HullSize hullSize;
	private WeaponStats stats = new WeaponStats();
	private ArmorGrid armorGrid = new ArmorGrid(1, 1, 100f);
	private ShipEngineController engineController = new ShipEngineController();
	private ShipStatsTracker statistics = new ShipStatsTracker(this);
	private ShipSystemBase system;
	private float maxFlux = 1000f;
	private float currFlux = 0f;
	private float hardFlux = 0f;
	private Vector2f mouseTarget = new Vector2f();
	private Ship parentStation;
	private List<Ship> childModules = new ArrayList<Ship>();
	private List<CombatComponent> modules = new ArrayList<CombatComponent>();
	private List<ShipCommand> commands = new ArrayList<ShipCommand>();
	private boolean systemTrigger = false;
	private Map<Object, String> status = new LinkedHashMap<Object, String>();

	public Ship(HullSize hullSize) {
		this.hullSize = hullSize;
	}

	public HullSize getHullSize() {
		return hullSize;
	}
	public WeaponStats getStats() {
		return stats;
	}
	public ArmorGrid getArmorGrid() {
		return armorGrid;
	}
	public void setArmorGrid(ArmorGrid armorGrid) {
		this.armorGrid = armorGrid;
	}
	public ShipEngineController getEngineController() {
		return engineController;
	}
	public boolean isEngineDisabled() {
		return engineController.isFlamedOut();
	}
	public ShipStatsTracker getStatistics() {
		return statistics;
	}
	public ShipSystemBase getSystem() {
		return system;
	}
	public void setSystem(ShipSystemBase system) {
		this.system = system;
	}
	public float getMaxFlux() {
		return maxFlux;
	}
	public void setMaxFlux(float maxFlux) {
		this.maxFlux = maxFlux;
	}
	public float getCurrFlux() {
		return currFlux;
	}
	public void setCurrFlux(float currFlux) {
		this.currFlux = currFlux;
	}
	public void setHardFlux(float hardFlux) {
		this.hardFlux = hardFlux;
	}
	public float getFluxLevel() {
		return currFlux / maxFlux;
	}
	public float getHardFluxLevel() {
		return hardFlux / maxFlux;
	}
	public Vector2f getMouseTarget() {
		return mouseTarget;
	}
	public Ship getParentStation() {
		return parentStation;
	}
	public void setParentStation(Ship parentStation) {
		this.parentStation = parentStation;
	}
	public List<Ship> getChildModules() {
		return childModules;
	}
	public List<CombatComponent> getModules() {
		return modules;
	}

	public void giveCommand(ShipCommand command) {
		commands.add(command);
		if (command.type == ShipCommandType.USE_SYSTEM) systemTrigger = true;
	}
	public List<ShipCommand> getCommands() {
		return commands;
	}

	public void maintainStatus(Object key, String text, boolean isDebuff) {
		status.put(key, text);
	}
	public String getStatus(Object key) {
		return status.get(key);
	}

	/**
	 * Status texts are kept for one frame: what is not maintained again is gone after the next
	 * advance.
	 */
	public void advance(float amount) {
		status.clear();
		statistics.advance(amount);
		if (system != null) {
			system.advance(amount, systemTrigger);
		}
		systemTrigger = false;
	}

	public void beforeCollidingWith(ShapeHolder.CombatEntity other) {
		if (system != null) system.notifyBeforeCollision(other);
	}
	public void afterCollidingWith(ShapeHolder.CombatEntity other, float damage) {
		if (system != null) system.notifyAfterCollision(other, damage);
	}

	/**
	 * Damage goes to the hull alone and is recorded as damage taken.
	 */
	public DamageRecord applyDamage(Vector2f point, DamageInstance damage, boolean beamDamage, float dur, Object collider) {
		DamageRecord record = new DamageRecord();
		float amount = damage.getDamage();
		setHitpoints(getHitpoints() - amount);
		record.setDamageToHull(amount);
		statistics.addTakenDamage(record);
		return record;
	}

	public boolean isExpired() {
		return false;
	}
	public void init() {
	}
	public void cleanup() {
	}
	public void render(CombatEngineLayers layer, CombatViewport viewport) {
	}
	public EnumSet<CombatEngineLayers> getActiveLayers() {
		return EnumSet.noneOf(CombatEngineLayers.class);
	}
}
