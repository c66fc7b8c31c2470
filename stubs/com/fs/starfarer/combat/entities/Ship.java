/*
 * Stand-in for the combat engine's ship: plain state (hull size, flux, stats, armour, engines,
 * modules, system, status texts, wing, shield, AI flags, the judgments the AI reads such as
 * personality and hold-fire) and the commands it was given since its last advance, in order. It
 * owns and drives the parts the project's code leaves to the ship: its ShipStatsTracker, its
 * weapons, the tethers pulled toward it (dropped once complete), its ship system (triggered by a
 * USE_SYSTEM command since the last advance) and the collision notices for the system. Its
 * engines carry out the commands at the end of each advance; the engine moves the ship by its
 * velocities. Flux dissipates at the dissipation stat down to the hard flux; a hit on a raised
 * shield becomes flux, and at full flux the ship overloads.
 */
package com.fs.starfarer.combat.entities;

import com.fs.graphics.Sprite;
import com.fs.starfarer.api.combat.BoundsAPI;
import com.fs.starfarer.api.combat.CombatEngineLayers;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipHullSpecAPI;
import com.fs.starfarer.api.combat.ShipwideAIFlags;
import com.fs.starfarer.combat.CombatComponent;
import com.fs.starfarer.combat.CombatViewport;
import com.fs.starfarer.combat.ShapeHolder;
import com.fs.starfarer.combat.ShapeHolder.DamageInstance;
import com.fs.starfarer.combat.ai.SteerableShip;
import com.fs.starfarer.combat.entities.ship.ArmorGrid;
import com.fs.starfarer.combat.entities.ship.DamageRecord;
import com.fs.starfarer.combat.entities.ship.FluxTracker;
import com.fs.starfarer.combat.entities.ship.HullStyle;
import com.fs.starfarer.combat.entities.ship.LaunchBays.LaunchBay;
import com.fs.starfarer.combat.entities.ship.ShipEngineController;
import com.fs.starfarer.combat.entities.ship.ShipVariant;
import com.fs.starfarer.combat.entities.ship.WeaponStats;
import com.fs.starfarer.combat.systems.Shield;
import com.fs.starfarer.combat.systems.ShipSystemBase;
import com.fs.starfarer.combat.systems.Weapon;
import com.fs.starfarer.prototype.Utils;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.lwjgl.util.vector.Vector2f;

public class Ship extends BaseEntity implements ShipAPI, ShapeHolder.DamageTarget, SteerableShip {

	public static enum ShipCommandType {
		ACCELERATE,
		ACCELERATE_BACKWARDS,
		DECELERATE,
		STRAFE_LEFT,
		STRAFE_RIGHT,
		TURN_LEFT,
		TURN_RIGHT,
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
	/**
	 * How long an overload from a hit at full flux lasts.
	 */
	public static final float OVERLOAD_TIME = 5f;

	private WeaponStats stats = new WeaponStats();
	private ArmorGrid armorGrid = new ArmorGrid(1, 1, 100f);
	private ShipEngineController engineController = new ShipEngineController(this);
	private ShipStatsTracker statistics = new ShipStatsTracker(this);
	private ShipSystemBase system;
	private float currFlux = 0f;
	private float hardFlux = 0f;
	private boolean emped = false;
	private Sprite sprite;
	private EmpDecal empDecal = new EmpDecal();
	private Vector2f mouseTarget = new Vector2f();
	private Ship parentStation;
	private List<Ship> childModules = new ArrayList<Ship>();
	private List<CombatComponent> modules = new ArrayList<CombatComponent>();
	private List<Tether> tethers = new ArrayList<Tether>();
	private List<ShipCommand> commands = new ArrayList<ShipCommand>();
	private int commandsCarriedOut = 0;
	private boolean systemTrigger = false;
	private Map<Object, String> status = new LinkedHashMap<Object, String>();
	private int originalOwner;
	private boolean ally = false;
	private boolean hulk = false;
	private boolean retreating = false;
	private boolean directRetreat = false;
	private boolean pullBackFighters = false;
	private boolean nonCombat = false;
	private boolean carrier = false;
	private boolean phased = false;
	private boolean drone = false;
	private boolean shuttlePod = false;
	private boolean stationModule = false;
	private boolean targetable = true;
	private String personality = "steady";
	private boolean holdFire = false;
	private Ship shipTarget;
	private FighterWing wing;
	private float currentCR = 0.7f;
	private float timeDeployedForCRReduction;
	private Shield shield;
	private Object phaseCloak;
	private ShipwideAIFlags aiFlags = new ShipwideAIFlags();
	private FluxTracker fluxTracker = new FluxTracker();
	private String hullId = "";
	private ShipHullSpecAPI hullSpec = new ShipHullSpecAPI() {
		public EnumSet<ShipHullSpecAPI.ShipTypeHints> getHints() {
			return hints;
		}
		public String getHullId() {
			return hullId;
		}
		public HullSize getHullSize() {
			return hullSize;
		}
	};
	private ShipVariant variant = new ShipVariant(hullSpec);
	private HullStyle hullStyle = new HullStyle();
	private boolean ignoresMapBounds = false;
	private boolean travelDriveOn = false;
	private boolean expired = false;
	private BoundsAPI visualBounds;
	private EnumSet<ShipHullSpecAPI.ShipTypeHints> hints = EnumSet.noneOf(ShipHullSpecAPI.ShipTypeHints.class);
	private List<LaunchBay> launchBays = new ArrayList<LaunchBay>();

	public Ship(HullSize hullSize) {
		this.hullSize = hullSize;
		stats.getFluxCapacity().setBaseValue(1000f);
	}

	/**
	 * A ship of the given side at full hull (1000), with its radius and top speed.
	 */
	public Ship(HullSize hullSize, int owner, float collisionRadius, float maxSpeed) {
		this(hullSize);
		setOwner(owner);
		originalOwner = owner;
		setCollisionRadius(collisionRadius);
		stats.getMaxSpeed().setBaseValue(maxSpeed);
		stats.getDeceleration().setBaseValue(maxSpeed);
		setMaxHitpoints(1000f);
		setHitpoints(1000f);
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
	/**
	 * The flux capacity stat, with its modifiers.
	 */
	public float getMaxFlux() {
		return stats.getFluxCapacity().getModifiedValue();
	}
	public void setMaxFlux(float maxFlux) {
		stats.getFluxCapacity().setBaseValue(maxFlux);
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
		return currFlux / getMaxFlux();
	}
	/**
	 * Flux cannot be dissipated below the hard flux.
	 */
	public float getMinFlux() {
		return hardFlux;
	}
	public Sprite getSprite() {
		return sprite;
	}
	public void setSprite(Sprite sprite) {
		this.sprite = sprite;
	}
	public boolean isEMPed() {
		return emped;
	}
	public void setEMPed(boolean emped) {
		this.emped = emped;
	}
	public EmpDecal getEmpDecal() {
		return empDecal;
	}
	public float getHardFluxLevel() {
		return hardFlux / getMaxFlux();
	}
	public float getFluxAvailable() {
		return getMaxFlux() - currFlux;
	}
	public float getMaxSpeed() {
		return stats.getMaxSpeed().getModifiedValue();
	}
	public float getDeceleration() {
		return stats.getDeceleration().getModifiedValue();
	}
	public boolean isFighter() {
		return hullSize == HullSize.FIGHTER;
	}
	public boolean isFrigate() {
		return hullSize == HullSize.FRIGATE;
	}
	public boolean isDestroyer() {
		return hullSize == HullSize.DESTROYER;
	}
	public int getOriginalOwner() {
		return originalOwner;
	}
	public boolean isAlly() {
		return ally;
	}
	public void setAlly(boolean ally) {
		this.ally = ally;
	}
	public boolean isHulk() {
		return hulk;
	}
	public void setHulk(boolean hulk) {
		this.hulk = hulk;
	}
	public boolean isRetreating() {
		return retreating;
	}
	public boolean isDirectRetreat() {
		return directRetreat;
	}
	public void setRetreating(boolean retreating, boolean directRetreat) {
		this.retreating = retreating;
		this.directRetreat = directRetreat;
	}
	public boolean isPullBackFighters() {
		return pullBackFighters;
	}
	public void setPullBackFighters(boolean pullBackFighters) {
		this.pullBackFighters = pullBackFighters;
	}
	public boolean isNonCombat(boolean considerOrders) {
		return nonCombat;
	}
	public void setNonCombat(boolean nonCombat) {
		this.nonCombat = nonCombat;
	}
	public boolean isCarrier() {
		return carrier;
	}
	public void setCarrier(boolean carrier) {
		this.carrier = carrier;
	}
	public boolean isPhased() {
		return phased;
	}
	public boolean isDrone() {
		return drone;
	}
	public boolean isShuttlePod() {
		return shuttlePod;
	}
	public boolean isStationModule() {
		return stationModule;
	}
	public boolean isTargetable() {
		return targetable;
	}
	public String getPersonality() {
		return personality;
	}
	public void setPersonality(String personality) {
		this.personality = personality;
	}
	public boolean isHoldFire() {
		return holdFire;
	}
	public void setHoldFire(boolean holdFire) {
		this.holdFire = holdFire;
	}
	public Ship getShipTarget() {
		return shipTarget;
	}
	public void setShipTarget(Ship shipTarget) {
		this.shipTarget = shipTarget;
	}
	public FighterWing getWing() {
		return wing;
	}
	public void setWing(FighterWing wing) {
		this.wing = wing;
	}
	public float getCurrentCR() {
		return currentCR;
	}
	public float getTimeDeployedForCRReduction() {
		return timeDeployedForCRReduction;
	}
	public void setTimeDeployedForCRReduction(float timeDeployedForCRReduction) {
		this.timeDeployedForCRReduction = timeDeployedForCRReduction;
	}
	public Shield getShield() {
		return shield;
	}
	public void setShield(Shield shield) {
		this.shield = shield;
		if (shield != null) shield.setShip(this);
	}
	public boolean isShieldOn() {
		return shield != null && shield.isOn();
	}
	public Object getPhaseCloak() {
		return phaseCloak;
	}
	public ShipwideAIFlags getAIFlags() {
		return aiFlags;
	}
	public FluxTracker getFluxTracker() {
		return fluxTracker;
	}
	public ShipVariant getVariant() {
		return variant;
	}
	public ShipHullSpecAPI getHullSpec() {
		return hullSpec;
	}
	public List<LaunchBay> getLaunchBays() {
		return launchBays;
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
	public List<Tether> getTethers() {
		return tethers;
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
		commands.subList(0, Math.min(commandsCarriedOut, commands.size())).clear();
		aiFlags.advance(amount);
		status.clear();
		fluxTracker.advance(amount);
		currFlux = Math.max(getMinFlux(), currFlux - stats.getFluxDissipation().getModifiedValue() * amount);
		statistics.advance(amount);
		for (Tether tether : new ArrayList<Tether>(tethers)) {
			tether.advance(amount, getLocation(), false);
			if (tether.isComplete()) tethers.remove(tether);
		}
		for (CombatComponent module : modules) {
			if (module instanceof Weapon) ((Weapon) module).advance(amount);
		}
		if (system != null) {
			system.advance(amount, systemTrigger);
		}
		systemTrigger = false;
		carryOutCommands(amount);
	}

	/**
	 * The commands given since the last advance (dropped at the next): thrust along or across the
	 * facing at the acceleration, braking at the deceleration, turning at the turn acceleration up
	 * to the top turn rate (a spin without a turn command is braked); the speed is capped at the
	 * top speed. Flamed-out engines give no thrust and no turn.
	 */
	private void carryOutCommands(float amount) {
		float along = 0f, across = 0f, turn = 0f;
		boolean brake = false;
		for (ShipCommand command : commands) {
			if (command.type == ShipCommandType.ACCELERATE) along = 1f;
			if (command.type == ShipCommandType.ACCELERATE_BACKWARDS) along = -1f;
			if (command.type == ShipCommandType.STRAFE_LEFT) across = 1f;
			if (command.type == ShipCommandType.STRAFE_RIGHT) across = -1f;
			if (command.type == ShipCommandType.TURN_LEFT) turn = 1f;
			if (command.type == ShipCommandType.TURN_RIGHT) turn = -1f;
			if (command.type == ShipCommandType.DECELERATE) brake = true;
		}
		commandsCarriedOut = commands.size();
		float thrust = engineController.isFlamedOut() ? 0f : getAcceleration() * amount;
		Vector2f forward = Utils.getUnitVector(getFacing());
		Vector2f v = getVelocity();
		v.x += (forward.x * along - forward.y * across) * thrust;
		v.y += (forward.y * along + forward.x * across) * thrust;
		float speed = v.length();
		float cap = getMaxSpeed();
		if (brake) cap = Math.min(cap, Math.max(0f, speed - getDeceleration() * amount));
		if (speed > cap) v.scale(cap / speed);

		float spin = getAngularVelocity();
		if (turn != 0f) {
			spin += turn * engineController.getEffectiveTurnAcceleration() * amount;
		} else {
			spin -= Math.signum(spin) * Math.min(Math.abs(spin), engineController.getTurnDeceleration() * amount);
		}
		float maxTurn = stats.getMaxTurnRate().getModifiedValue();
		setAngularVelocity(Math.max(-maxTurn, Math.min(maxTurn, spin)));
	}

	public void beforeCollidingWith(ShapeHolder.CombatEntity other) {
		if (system != null) system.notifyBeforeCollision(other);
	}
	public void afterCollidingWith(ShapeHolder.CombatEntity other, float damage) {
		if (system != null) system.notifyAfterCollision(other, damage);
	}

	/**
	 * Damage goes to a raised shield as flux, else to the hull, where it is recorded as damage taken.
	 */
	public DamageRecord applyDamage(Vector2f point, DamageInstance damage, boolean beamDamage, float dur, Object collider) {
		DamageRecord record = new DamageRecord();
		float amount = damage.getDamage();
		if (isShieldOn()) {
			// the shield takes the hit as flux; at full flux the ship overloads and the shield drops
			currFlux = Math.min(getMaxFlux(), currFlux + amount);
			if (currFlux >= getMaxFlux()) {
				fluxTracker.setOverloadTimeRemaining(OVERLOAD_TIME);
				shield.setOn(false);
			}
			record.setDamageToShields(amount);
			return record;
		}
		setHitpoints(getHitpoints() - amount);
		record.setDamageToHull(amount);
		statistics.addTakenDamage(record);
		return record;
	}

	public boolean isExpired() {
		return expired;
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

	/**
	 * The flicker shown while the ship is EMPed: its strength.
	 */
	public static class EmpDecal {
		private float intensity = 1f;

		public float getIntensity() {
			return intensity;
		}
		public void setIntensity(float intensity) {
			this.intensity = intensity;
		}
	}

	/**
	 * The ship's variant, by the name the renderers and tutorial use.
	 */
	public ShipVariant getSpec() {
		return variant;
	}
	public void setHullId(String hullId) {
		this.hullId = hullId;
	}
	public WeaponStats getMutableStats() {
		return stats;
	}
	public float getAcceleration() {
		return stats.getAcceleration().getModifiedValue();
	}
	public boolean isWingLeader() {
		return wing != null && wing.isLeader(this);
	}
	public boolean isIgnoresMapBounds() {
		return ignoresMapBounds;
	}
	public void setIgnoresMapBounds(boolean ignoresMapBounds) {
		this.ignoresMapBounds = ignoresMapBounds;
	}
	public boolean isTravelDriveOn() {
		return travelDriveOn;
	}
	public void setTravelDriveOn(boolean travelDriveOn) {
		this.travelDriveOn = travelDriveOn;
	}
	public void expire() {
		expired = true;
	}
	public HullStyle getHullStyle() {
		return hullStyle;
	}
	public BoundsAPI getVisualBounds() {
		return visualBounds;
	}
	/**
	 * The renderer's clipping to the ship's outline and its weapon slot covers are not part of the
	 * fragment: these draw nothing.
	 */
	public void clipToBounds(float x, float y, boolean inside) {
	}
	public void unclipToShip() {
	}
	public void renderSlotCovers(CombatViewport viewport, boolean below, float alphaMult) {
	}
}
