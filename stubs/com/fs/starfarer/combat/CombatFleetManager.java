/*
 * Stand-in for the combat engine's fleet manager of one side: its deployed entries, its task
 * managers (own and allied), its goal and whether ships may be forced to engage; the fleet members
 * in reserve, those to deploy mothballed, its admiral, commander and willingness to engage.
 */
package com.fs.starfarer.combat;

import com.fs.starfarer.api.fleet.FleetGoal;
import com.fs.starfarer.api.fleet.FleetMemberType;
import com.fs.starfarer.api.fleet.FleetMemberAPI;
import com.fs.starfarer.campaign.fleet.FleetMember;
import com.fs.starfarer.combat.ai.BasicShipAI;
import com.fs.starfarer.combat.ai.admiral.AdmiralAI;
import com.fs.starfarer.combat.entities.Ship;
import com.fs.starfarer.combat.systems.AttachmentPoint;
import com.fs.starfarer.combat.systems.Shield;
import com.fs.starfarer.combat.systems.Weapon;
import com.fs.starfarer.combat.tasks.CombatTask;
import com.fs.starfarer.combat.tasks.CombatTaskManager;
import com.fs.starfarer.loading.FighterWingSpecStore;
import com.fs.starfarer.loading.SpecStore;
import com.fs.starfarer.loading.specs.HullVariantSpec;
import com.fs.starfarer.loading.specs.ProjectileSpec;
import com.fs.starfarer.loading.specs.ShipHullSpec;
import com.fs.starfarer.loading.specs.WeaponSpec;
import com.fs.starfarer.prototype.Utils;
import com.fs.starfarer.rpg.Person;

import java.util.ArrayList;
import java.util.List;

import org.lwjgl.util.vector.Vector2f;

/**
 * Keeps one side's combat roster as a list of DeployedEntry objects. addDeployed appends to that
 * list, and getDeployedFleetMember and findClosestToLocation search it in order: ships are matched
 * by identity, and on equal distances the earlier entry is kept. The list getters return the live
 * lists, so a caller's changes alter this manager's state. spawnShipOrWing builds a fleet member
 * and a ship from the variant and hull specs and mounts the variant's weapons. It then registers
 * the pair through addDeployed with a strength of zero, so spawned ships add nothing to
 * computeDeployedStrength. The ship gets its AI after it is registered and before it is handed to
 * the engine.
 */
public class CombatFleetManager {
	private int owner;
	private List<DeployedEntry> deployed = new ArrayList<DeployedEntry>();
	private CombatTaskManager taskManager = new CombatTaskManager();
	private CombatTaskManager allyTaskManager = new CombatTaskManager();
	private FleetGoal goal;
	private boolean canForceShipsToEngageWhenBattleClearlyLost = false;
	private List<FleetMember> reserves = new ArrayList<FleetMember>();
	private List<FleetMemberAPI> crashMothballed = new ArrayList<FleetMemberAPI>();
	private boolean aiWillingToEngage = false;
	private AdmiralAI admiralAI;
	private Person defaultCommander;

	public CombatFleetManager(int owner) {
		this.owner = owner;
	}

	public DeployedEntry addDeployed(FleetMember member, Ship ship, float strength) {
		DeployedEntry entry = new DeployedEntry(member, ship, strength);
		deployed.add(entry);
		return entry;
	}
	public List<DeployedEntry> getDeployed() {
		return deployed;
	}
	public DeployedEntry getDeployedFleetMember(Ship ship) {
		for (DeployedEntry e : deployed) {
			if (e.getShip() == ship) return e;
		}
		return null;
	}
	public CombatTaskManager getTaskManager(boolean ally) {
		return ally ? allyTaskManager : taskManager;
	}
	/**
	 * The deployed entry nearest the location; fighter wing entries only when asked for.
	 */
	public DeployedEntry findClosestToLocation(Vector2f location, boolean includeFighterWings) {
		DeployedEntry closest = null;
		float minDist = Float.MAX_VALUE;
		for (DeployedEntry e : deployed) {
			if (e.isFighterWing() && !includeFighterWings) continue;
			if (e.getLocation() == null) continue;
			float dist = Utils.getDistance(e.getLocation(), location);
			if (dist < minDist) {
				minDist = dist;
				closest = e;
			}
		}
		return closest;
	}
	public float computeDeployedStrength() {
		float total = 0f;
		for (DeployedEntry e : deployed) {
			total += e.getMemberStrength();
		}
		return total;
	}
	public FleetGoal getGoal() {
		return goal;
	}
	public void setGoal(FleetGoal goal) {
		this.goal = goal;
	}
	public boolean isCanForceShipsToEngageWhenBattleClearlyLost() {
		return canForceShipsToEngageWhenBattleClearlyLost;
	}
	public void setCanForceShipsToEngageWhenBattleClearlyLost(boolean can) {
		this.canForceShipsToEngageWhenBattleClearlyLost = can;
	}
	public int getOwner() {
		return owner;
	}
	public List<FleetMember> getReserves() {
		return reserves;
	}
	public List<FleetMemberAPI> getCrashMothballed() {
		return crashMothballed;
	}
	public boolean isAIWillingToEngage() {
		return aiWillingToEngage;
	}
	public void setAIWillingToEngage(boolean aiWillingToEngage) {
		this.aiWillingToEngage = aiWillingToEngage;
	}
	public AdmiralAI getAdmiralAI() {
		return admiralAI;
	}
	public void setAdmiralAI(AdmiralAI admiralAI) {
		this.admiralAI = admiralAI;
	}	public void setDefaultCommander(Person defaultCommander) {
		this.defaultCommander = defaultCommander;
	}

	/**
	 * Deploys a new ship of the given variant or wing id for this side at a place: a fleet member
	 * (a wing when the wing store knows the id) and a shielded ship built on its variant's hull
	 * (size, full hull, radius, speeds), with the variant's weapons and its AI, added to the engine.
	 */
	public Ship spawnShipOrWing(String specId, Vector2f location, float facing) {
		FleetMemberType type = FighterWingSpecStore.contains(specId) ? FleetMemberType.FIGHTER_WING
				: FleetMemberType.SHIP;
		FleetMember member = new FleetMember(owner, specId, type);
		HullVariantSpec variant = member.getVariant();
		ShipHullSpec hull = variant == null ? new ShipHullSpec(specId, 0) : variant.getHullSpec();
		Ship ship = new Ship(hull.getHullSize(), owner, hull.getCollisionRadius(), hull.getMaxSpeed());
		ship.setHullId(hull.getHullId());
		ship.getStats().getAcceleration().setBaseValue(hull.getAcceleration());
		ship.getStats().getMaxTurnRate().setBaseValue(hull.getMaxTurnRate());
		ship.getStats().getTurnAcceleration().setBaseValue(hull.getMaxTurnRate() * 2f);
		ship.setMaxFlux(hull.getFluxCapacity());
		ship.getStats().getFluxDissipation().setBaseValue(hull.getFluxDissipation());
		ship.setShield(new Shield(ship.getCollisionRadius()));
		ship.setMaxHitpoints(hull.getHitpoints());
		ship.setHitpoints(hull.getHitpoints());
		ship.getLocation().set(location);
		ship.setFacing(facing);
		for (int i = 0; variant != null && i < variant.getWeaponIds().size(); i++) {
			WeaponSpec spec = SpecStore.getSpec(WeaponSpec.class, variant.getWeaponIds().get(i));
			Weapon weapon = new Weapon(spec, spec.getType(), spec.getSize());
			weapon.mount(ship, new AttachmentPoint(), 360f, 180f);
			weapon.setProjectileSpec(SpecStore.getSpec(ProjectileSpec.class, spec.getId()));
			weapon.setCooldown(spec.getRefireDelay());
		}
		addDeployed(member, ship, 0f);
		ship.setAI(new BasicShipAI(ship));
		CombatEngine.getInstance().addObject(ship);
		return ship;
	}

	/**
	 * One deployed fleet member: a ship, or a fighter wing that has no single ship.
	 */
	public static class DeployedEntry implements CombatTask.TaskTarget {
		private FleetMember member;
		private Ship ship;
		private float memberStrength;
		private boolean fighterWing = false;
		private Vector2f wingLocation = new Vector2f();

		public DeployedEntry(FleetMember member, Ship ship, float memberStrength) {
			this.member = member;
			this.ship = ship;
			this.memberStrength = memberStrength;
			this.fighterWing = ship == null;
		}
		public FleetMember getMember() {
			return member;
		}
		public Ship getShip() {
			return ship;
		}
		public Ship getShipIfShip() {
			return fighterWing ? null : ship;
		}
		public boolean isFighterWing() {
			return fighterWing;
		}
		public float getMemberStrength() {
			return memberStrength;
		}
		public Vector2f getLocation() {
			return ship == null ? wingLocation : ship.getLocation();
		}
		public int getOwner() {
			return ship == null ? member.getOwner() : ship.getOwner();
		}
		public DeployedEntry getAsDFM() {
			return this;
		}
		public boolean isAlly() {
			return ship != null && ship.isAlly();
		}
	}
}
