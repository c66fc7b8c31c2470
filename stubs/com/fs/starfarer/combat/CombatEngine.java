/*
 * Stand-in for the combat engine: one current instance holding the battle's objects, the queues of
 * objects to add and remove, the pause flag, which side the player is on, the fleet manager of each
 * side and the recent map-border stand-off targets; the battle's setup as a mission hands it over
 * (context, background, battle map, fleets and their strengths, triggers) and the nebula clouds.
 * advance runs one frame of the battle.
 */
package com.fs.starfarer.combat;

import com.fs.starfarer.api.combat.BattleCreationContext;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.fleet.FleetGoal;
import com.fs.starfarer.combat.ShapeHolder.DamageInstance;
import com.fs.starfarer.combat.ShapeHolder.DamageTarget;
import com.fs.starfarer.combat.entities.BaseEntity;
import com.fs.starfarer.combat.entities.BattleObjective;
import com.fs.starfarer.combat.entities.CombatEntity;
import com.fs.starfarer.combat.entities.Missile;
import com.fs.starfarer.combat.entities.MovingRay;
import com.fs.starfarer.combat.entities.ProjectileBase;
import com.fs.starfarer.combat.entities.Ship;
import com.fs.starfarer.combat.entities.ship.DamageRecord;
import com.fs.starfarer.combat.hud.FogOfWarRenderer;
import com.fs.starfarer.combat.map.BattleMap;
import com.fs.starfarer.combat.triggers.CombatTrigger;
import com.fs.starfarer.loading.SpecStore;
import com.fs.starfarer.loading.specs.BattleObjectiveSpec;
import com.fs.starfarer.prototype.Utils;
import com.fs.starfarer.util.InputTypes;

import java.awt.Color;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.lwjgl.util.vector.Vector2f;

public class CombatEngine implements CombatEngineAPI {

	/**
	 * Ships within this distance of an objective take part in its capture.
	 */
	public static final float CAPTURE_RADIUS = 400f;

	/**
	 * The engine's objects, listed by class.
	 */
	public static class ObjectStore {
		private List<Object> objects = new ArrayList<Object>();

		public <T> List<T> getList(Class<T> type) {
			List<T> result = new ArrayList<T>();
			for (Object o : objects) {
				if (type.isInstance(o)) result.add(type.cast(o));
			}
			return result;
		}

		public List<Object> getAll() {
			return objects;
		}
	}

	private static CombatEngine instance;

	private ObjectStore objects = new ObjectStore();
	private List<Object> toAdd = new ArrayList<Object>();
	private List<Object> toRemove = new ArrayList<Object>();
	private boolean paused = false;
	private int playerId = 0;
	private Ship playerShip;
	private FogOfWarRenderer playerPOVFog;
	private Map<Integer, CombatFleetManager> fleetManagers = new HashMap<Integer, CombatFleetManager>();
	private boolean simulation = false;
	private Set<Ship> veryRecentCornerCheeseTargets = new LinkedHashSet<Ship>();
	private BattleCreationContext context;
	private boolean hyperspaceMode = false;
	private String backgroundSprite;
	private Color backgroundGlowColor;
	private float planetBgWidth, planetBgHeight;
	private BattleMap combatMap;
	private Map<Integer, FleetRoster> fleets = new HashMap<Integer, FleetRoster>();
	private Map<Integer, Float> fleetStrengths = new HashMap<Integer, Float>();
	private List<CombatTrigger> triggers = new ArrayList<CombatTrigger>();
	private CloudSystem cloudSystem = new CloudSystem();
	private Map<BattleObjective, Float> captureProgress = new HashMap<BattleObjective, Float>();

	public static CombatEngine getInstance() {
		if (instance == null) instance = new CombatEngine();
		return instance;
	}

	public static void setInstance(CombatEngine engine) {
		instance = engine;
	}

	/**
	 * The next getInstance makes a new engine.
	 */
	public static void destroyInstance() {
		instance = null;
	}

	public static void replaceBackground(String spriteName, boolean hyperspace) {
		getInstance().backgroundSprite = spriteName;
	}

	/**
	 * Null stands for the default background.
	 */
	public static void setDefaultBackground(boolean hyperspace) {
		getInstance().backgroundSprite = null;
	}

	public ObjectStore getObjects() {
		return objects;
	}

	public List<Ship> getShips() {
		return objects.getList(Ship.class);
	}

	/**
	 * Queued until executeAdds.
	 */
	public void addObject(Object object) {
		toAdd.add(object);
	}

	/**
	 * Queued until executeRemoves.
	 */
	public void removeObject(Object object) {
		toRemove.add(object);
	}

	public void executeAdds() {
		objects.getAll().addAll(toAdd);
		toAdd.clear();
	}

	public void executeRemoves() {
		objects.getAll().removeAll(toRemove);
		toRemove.clear();
	}

	public boolean isPaused() {
		return paused;
	}

	public void setPaused(boolean paused) {
		this.paused = paused;
	}

	public int getPlayerId() {
		return playerId;
	}

	public void setPlayerId(int playerId) {
		this.playerId = playerId;
	}

	/**
	 * The fleet manager of a side, made on first use.
	 */
	public CombatFleetManager getFleetManager(int owner) {
		CombatFleetManager manager = fleetManagers.get(owner);
		if (manager == null) {
			manager = new CombatFleetManager(owner);
			fleetManagers.put(owner, manager);
		}
		return manager;
	}

	/**
	 * Side 0 faces side 1; any other side faces side 0.
	 */
	public CombatFleetManager getEnemyFleetManager(int owner) {
		return getFleetManager(owner == 0 ? 1 : 0);
	}

	public boolean isSimulation() {
		return simulation;
	}

	public void setSimulation(boolean simulation) {
		this.simulation = simulation;
	}

	public Set<Ship> getVeryRecentCornerCheeseTargets() {
		return veryRecentCornerCheeseTargets;
	}

	/**
	 * The same set, by the name the fog of war reads it under.
	 */
	public Set<Ship> getRecentCornerCheeseTargets() {
		return veryRecentCornerCheeseTargets;
	}

	public Ship getPlayerShip() {
		return playerShip;
	}

	public void setPlayerShip(Ship playerShip) {
		this.playerShip = playerShip;
	}

	public void setContext(BattleCreationContext context) {
		this.context = context;
	}

	public void setHyperspaceMode() {
		hyperspaceMode = true;
	}

	public String getBackgroundSprite() {
		return backgroundSprite;
	}

	public void setBackgroundGlowColor(Color backgroundGlowColor) {
		this.backgroundGlowColor = backgroundGlowColor;
	}

	public float getPlanetBgWidth() {
		return planetBgWidth;
	}

	public void setPlanetBgWidth(float planetBgWidth) {
		this.planetBgWidth = planetBgWidth;
	}

	public void setPlanetBgHeight(float planetBgHeight) {
		this.planetBgHeight = planetBgHeight;
	}

	public BattleMap getCombatMap() {
		return combatMap;
	}

	/**
	 * The engine takes the map in as the battle is set up: the map's plugins and layers are
	 * initialised and its queued objectives, clouds and planets are placed, and the player's fog of
	 * war is made over it.
	 */
	public void setCombatMap(BattleMap combatMap) {
		this.combatMap = combatMap;
		combatMap.applyPending();
		playerPOVFog = new FogOfWarRenderer(combatMap, playerId);
	}

	/**
	 * One frame: each ship's AI, then the ship, advance; the other objects (rays, shots, missiles
	 * and their AIs) advance; rays and shots hit what they meet; everything moves by its
	 * velocities; expired objects, destroyed ships (with their deployed entries) and shots that
	 * left the map are removed; an objective that ships of one side alone have been near for its
	 * type's capture time passes to that side; the queued removes and adds are carried out; the map
	 * advances and the player's fog is updated.
	 */
	public void advance(float amount) {
		for (Ship ship : getShips()) {
			if (ship.getAI() != null) ship.getAI().advance(amount);
			ship.advance(amount);
		}
		for (Object o : objects.getAll()) {
			if (o instanceof Ship || !(o instanceof CombatEntity)) continue;
			CombatEntity entity = (CombatEntity) o;
			if (entity.getAI() != null) entity.getAI().advance(amount);
			if (o instanceof Missile && ((Missile) o).getMissileAI() != null) ((Missile) o).getMissileAI().advance(amount);
			entity.advance(amount);
		}
		for (Object o : objects.getAll()) {
			if (o instanceof MovingRay && !((MovingRay) o).didDamage()) {
				MovingRay ray = (MovingRay) o;
				DamageTarget target = findHit(ray.getFrom(), ray.getTo(), ray.getOwner());
				if (target == null) continue;
				Vector2f point = closestPoint(target.getLocation(), ray.getFrom(), ray.getTo());
				ray.notifyDealtDamage(point, target.applyDamage(point, ray.getDamage(point, target), false, 0f, ray), target);
			} else if (o instanceof ProjectileBase || o instanceof Missile) {
				BaseEntity shot = (BaseEntity) o;
				DamageInstance damage = o instanceof Missile ? ((Missile) o).getDamage() : ((ProjectileBase) o).getDamage();
				Vector2f to = new Vector2f(shot.getLocation().x + shot.getVelocity().x * amount, shot.getLocation().y + shot.getVelocity().y * amount);
				DamageTarget target = damage == null ? null : findHit(shot.getLocation(), to, shot.getOwner());
				if (target == null) continue;
				Vector2f point = closestPoint(target.getLocation(), shot.getLocation(), to);
				DamageRecord record = target.applyDamage(point, damage, false, 0f, shot);
				if (o instanceof Missile) ((Missile) o).notifyDealtDamage(point, record, target);
				else ((ProjectileBase) o).notifyDealtDamage(point, record, target);
			}
		}
		for (Object o : objects.getAll()) {
			if (!(o instanceof BaseEntity)) continue;
			BaseEntity entity = (BaseEntity) o;
			entity.getLocation().x += entity.getVelocity().x * amount;
			entity.getLocation().y += entity.getVelocity().y * amount;
			entity.setFacing(Utils.normalizeAngle(entity.getFacing() + entity.getAngularVelocity() * amount));
		}
		for (Object o : objects.getAll()) {
			if (!(o instanceof CombatEntity)) continue;
			boolean destroyed = o instanceof Ship && ((Ship) o).getHitpoints() <= 0f;
			boolean leftMap = (o instanceof ProjectileBase || o instanceof Missile) && combatMap != null
					&& !combatMap.isInsideBounds(((CombatEntity) o).getLocation());
			if (((CombatEntity) o).isExpired() || destroyed || leftMap) removeObject(o);
			if (destroyed) {
				CombatFleetManager manager = getFleetManager(((Ship) o).getOwner());
				manager.getDeployed().remove(manager.getDeployedFleetMember((Ship) o));
			}
		}
		for (BattleObjective objective : objects.getList(BattleObjective.class)) {
			int side = -1;
			for (Ship ship : getShips()) {
				if (ship.isHulk() || Utils.getDistance(ship.getLocation(), objective.getLocation()) > CAPTURE_RADIUS) continue;
				side = side == -1 || side == ship.getOwner() ? ship.getOwner() : -2;
			}
			float progress = side < 0 || side == objective.getOwner() ? 0f : captureProgress.getOrDefault(objective, 0f) + amount;
			if (progress >= SpecStore.getSpec(BattleObjectiveSpec.class, objective.getType()).getCaptureTime()) {
				objective.setOwner(side);
				progress = 0f;
			}
			captureProgress.put(objective, progress);
		}
		executeRemoves();
		executeAdds();
		if (combatMap != null) combatMap.advance(amount, new InputTypes.InputEventList());
		if (playerPOVFog != null) {
			playerPOVFog.updateVisibility();
			playerPOVFog.advance(amount);
		}
	}

	/**
	 * The ship or missile of another side that the path from a to b comes nearest to a within its
	 * collision radius.
	 */
	private DamageTarget findHit(Vector2f a, Vector2f b, int owner) {
		DamageTarget hit = null;
		float nearest = Float.MAX_VALUE;
		for (Object o : objects.getAll()) {
			if (!(o instanceof Ship || o instanceof Missile)) continue;
			DamageTarget target = (DamageTarget) o;
			if (target.getOwner() == owner) continue;
			Vector2f point = closestPoint(target.getLocation(), a, b);
			if (Utils.getDistance(point, target.getLocation()) > target.getCollisionRadius()) continue;
			if (Utils.getDistance(a, point) < nearest) {
				nearest = Utils.getDistance(a, point);
				hit = target;
			}
		}
		return hit;
	}

	/**
	 * The point of the segment from a to b nearest p.
	 */
	private static Vector2f closestPoint(Vector2f p, Vector2f a, Vector2f b) {
		Vector2f ab = Vector2f.sub(b, a, new Vector2f());
		float t = ab.lengthSquared() == 0f ? 0f : Vector2f.dot(Vector2f.sub(p, a, new Vector2f()), ab) / ab.lengthSquared();
		t = Math.max(0f, Math.min(1f, t));
		return new Vector2f(a.x + ab.x * t, a.y + ab.y * t);
	}

	/**
	 * The roster's members go to the reserves of its side's fleet manager, which takes the goal.
	 */
	public void addFleet(FleetRoster fleet, FleetGoal goal) {
		fleets.put(fleet.getSide(), fleet);
		CombatFleetManager manager = getFleetManager(fleet.getSide());
		manager.setGoal(goal);
		manager.getReserves().addAll(fleet.getMembers());
	}

	/**
	 * Each side's strength is its fleet's total deployment cost.
	 */
	public void computeFleetStrengths() {
		for (FleetRoster fleet : fleets.values()) {
			fleetStrengths.put(fleet.getSide(), (float) fleet.getTotalDeploymentCost());
		}
	}

	public float getFleetStrength(int side) {
		Float strength = fleetStrengths.get(side);
		return strength == null ? 0f : strength;
	}

	public void addTrigger(CombatTrigger trigger) {
		triggers.add(trigger);
	}

	public List<CombatTrigger> getTriggers() {
		return triggers;
	}

	public CloudSystem getCloudSystem() {
		return cloudSystem;
	}

	/**
	 * The nebula clouds of the battle: a centre and a radius each.
	 */
	public static class CloudSystem {
		private List<Vector2f> locations = new ArrayList<Vector2f>();
		private List<Float> radii = new ArrayList<Float>();

		public void spawnCloud(Vector2f location, float radius) {
			locations.add(location);
			radii.add(radius);
		}

		public List<Float> getRadii() {
			return radii;
		}
	}

	/**
	 * The fog of war as the player's side sees it.
	 */
	public FogOfWarRenderer getPlayerPOVFog() {
		return playerPOVFog;
	}

	public void setPlayerPOVFog(FogOfWarRenderer playerPOVFog) {
		this.playerPOVFog = playerPOVFog;
	}
}
