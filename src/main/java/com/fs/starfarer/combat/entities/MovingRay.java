/*
 * Models a travelling beam pulse whose end points are moved by a RayExtender, built in the
 * constructor from the spec's length, move speed, computed range and fade time. Each advance sets
 * the damage multiplier from launchPower and the extender's progress. It switches the damage to
 * soft flux once fading and zeroes the multiplier after a registered hit. Hits arrive through
 * notifyDealtDamage, which spawns a hit glow, runs the on-hit plugin and marks the ray as spent.
 * Specs that pass through missiles are the exception: they remember which missiles they hit and
 * keep going. render draws the pulse as a beam or as a ballistic sprite.
 */
package com.fs.starfarer.combat.entities;

import com.fs.graphics.LayeredRenderable;
import com.fs.starfarer.api.combat.CombatEngineLayers;
import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.DamageAPI;
import com.fs.starfarer.api.combat.DamageType;
import com.fs.starfarer.api.combat.DamagingProjectileAPI;
import com.fs.starfarer.api.combat.OnHitEffectPlugin;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.api.loading.ProjectileSpawnType;
import com.fs.starfarer.api.loading.ProjectileSpecAPI;
import com.fs.starfarer.api.util.Misc;
import com.fs.starfarer.combat.CombatEngine;
import com.fs.starfarer.combat.CombatViewport;
import com.fs.starfarer.combat.ShapeHolder.DamageInstance;
import com.fs.starfarer.combat.ShapeHolder.DamageTarget;
import com.fs.starfarer.combat.ai.ProximityFuseAI;
import com.fs.starfarer.combat.entities.ship.DamageRecord;
import com.fs.starfarer.combat.entities.ship.WeaponStats;
import com.fs.starfarer.combat.entities.ship.effects.HitGlowEffects;
import com.fs.starfarer.combat.systems.Weapon;
import com.fs.starfarer.loading.specs.ProjectileSpec;
import com.fs.starfarer.prototype.Utils;
import com.fs.starfarer.renderers.BeamRenderer;
import com.fs.starfarer.renderers.HitGlow;
import com.fs.starfarer.renderers.ProjectileRenderer;
import com.fs.starfarer.settings.StarfarerSettings;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import org.lwjgl.util.vector.Vector2f;

public class MovingRay extends BeamEntity 
		implements ProximityFuseAI.ProximityListener, DamagingProjectileAPI,
		LayeredRenderable<CombatEngineLayers, CombatViewport>{
	private ProjectileSpec spec;
	private BeamRenderer.BeamState textureAnimator;
	private ProjectileRenderer.ProjectileAnimator projAnimator;
	private float maxBrightness = 0;
	private boolean didDamage = false;
	private RayExtender rayExtender;
	private float launchPower;
	private float maxPulseLength;
	private HitGlow glow;
	private OnHitEffectPlugin effect = null;
	private final Weapon weapon;
	private int owner;
	/**
	 * This list is non-null only for specs that pass through missiles, and null means the ray
	 * stops at its first hit.
	 */
	private List<DamageTarget> damagedAlready;
	private Vector2f spawnLocation = new Vector2f();
	private EnumSet<CombatEngineLayers> layers = EnumSet.of(CombatEngineLayers.ABOVE_SHIPS_LAYER);
	private float elapsed = 0f;
	private DamageTarget damageTarget;
	private boolean fromMissile = false;
	
	public MovingRay(Ship ship, Weapon weapon, ProjectileSpec spec, float launchPower, Vector2f offset) {
		this.weapon = weapon;
		this.spec = spec;
		if (spec.isPassThroughMissiles()) damagedAlready = new ArrayList<DamageTarget>();
		
		setSource(ship);
		effect = spec.getOnHitEffect();
		projAnimator = new ProjectileRenderer.ProjectileAnimator(spec.getBulletSpriteName());
		
		maxBrightness = 1f;
		this.launchPower = launchPower;
		
		if (spec.getTextureType() != null) {
			textureAnimator = new BeamRenderer.BeamState(spec.getTextureType());
			projAnimator.coreTexture = textureAnimator.getCoreTexture();
			projAnimator.fringeTexture = textureAnimator.getFringeTexture();
		} else {
			textureAnimator = new BeamRenderer.BeamState(spec.getFringeTex(), spec.getCoreTex());
			projAnimator.coreTexture = textureAnimator.getCoreTexture();
			projAnimator.fringeTexture = textureAnimator.getFringeTexture();
		}
		if (spec.getGlowRadius() > 0) {
			glow = new HitGlow(spec.getGlowRadius(), spec.getWidth() * 1.5f, spec.getGlowColor());
		}
		
		// The range is the spec's maximum range times the ship's extra range multiplier plus its
		// flat bonus, then threshold-adjusted.
		float range = WeaponStats.getThresholdAdjustedRange(ship, weapon, 
				spec.getMaxRange() * WeaponStats.computeExtraRangeMult(ship, weapon) + 
				WeaponStats.computeExtraRangeFlat(ship, weapon));

		// optional random shortening of the range, configured in the behavior spec
		if (spec.getBehaviorSpec() != null && spec.getBehaviorSpec().getJson() != null) {
			// With a variance of 0.2, the range is cut by up to 20%, so 1000 becomes a value
			// between 800 and 1000. probOfVariance defaults to 1, so the cut is always applied
			// when the JSON is present.
			float shotRangeVariance = (float) spec.getBehaviorSpec().getJson().optDouble("shotRangeVariance", 0);
			float probOfVariance = (float) spec.getBehaviorSpec().getJson().optDouble("probOfVariance", 1);
			if ((float) Math.random() < probOfVariance) {
				range = range * (1f - shotRangeVariance * (float) Math.random());
			}
		}
		
		
		// The pulse length is never below 1.5 frames of travel. For example, at 60 fps and a speed
		// of 600 the floor is 15, which is used whenever launchPower times the spec length comes
		// out smaller.
		maxPulseLength = Math.max(launchPower * spec.getLength(),
				1f / StarfarerSettings.getFramesPerSecond() * spec.getMoveSpeed(ship.getStats(), weapon) * 1.5f);
		rayExtender = new RayExtender(getFrom(), getTo(), 
				maxPulseLength, spec.getMoveSpeed(ship.getStats(), weapon), 
				range, spec.getFadeTime(), offset);
		
		setImpactMass(spec.getImpactMass());
		
		// The spec's damage is cloned before this ray's stats and modifiers are applied to it.
		setDamage(spec.getDamage().clone());
		getDamageInstance().setStats(ship.getStats());
		float[] extraDamageComponents = WeaponStats.computeExtraDamageComponents(ship, weapon);
		if (extraDamageComponents != null) {
			// The three extra components go in as a percent, a flat and a multiplier modifier,
			// each under its own fixed key.
			getDamageInstance().getModifier().modifyPercent("core_edc_0", extraDamageComponents[0]);
			getDamageInstance().getModifier().modifyFlat("core_edc_1", extraDamageComponents[1]);
			getDamageInstance().getModifier().modifyMult("core_edc_2", extraDamageComponents[2]);
		}
		
		// The owner is copied here and setOwner overrides the base class's throwing version, so
		// later changes to this ray's owner do not follow the ship.
		owner = ship.getOwner();
	}

	public Vector2f getSpawnLocation() {
		return spawnLocation;
	}

	public int getOwner() {
		return owner;
	}
	
	@Override
	public void setOwner(int owner) {
		this.owner = owner;
	}

	public WeaponAPI getWeapon() {
		return weapon;
	}

	public Vector2f getImpactDirection() {
		return Utils.getUnitVector(Utils.getDirectionAngle(rayExtender.getTail(), rayExtender.getHead()));
	}
	
	public float getImpact() {
		return spec.getImpactMass();
	}

	public EnumSet<CombatEngineLayers> getActiveLayers() {
		return layers;
	}

	public void cleanup() {

	}

	public boolean isExpired() {
		return rayExtender.isDone();
	}

	public float getBrightness() {
		return rayExtender.getBrightness() * maxBrightness;
	}

	public void render(CombatEngineLayers layer, CombatViewport viewport) {
		Vector2f from = getFrom();
		Vector2f to = getTo();
		
		// Drawing is skipped only when neither end point is within 100 of the viewport.
		if (!viewport.isNearViewport(from, 100f) && !viewport.isNearViewport(to, 100f)) return;
		
		if (spec.getFringeColor().getAlpha() <= 0 && spec.getCoreColor().getAlpha() <= 0) {
			return;
		}
		
		float brightness = rayExtender.getBrightness() * maxBrightness;
		
		// dampen brightness when extending out from the weapon
		float length = Utils.getDistance(getFrom(), getTo());
		// While the pulse is shorter than maxPulseLength, brightness scales with its length. For
		// example, a length of 40 against a maximum of 100 gives 40% brightness.
		if (length < maxPulseLength) {
			brightness = brightness * (length / maxPulseLength);
		}
		
		if (glow != null) {
			glow.render(to.x, to.y, brightness, false);
		}
		
		if (spec.getSpawnType() == ProjectileSpawnType.BEAM) {
			BeamRenderer.drawBeamAdvanced(textureAnimator, spec.getFringeColor(), spec.getCoreColor(),
					spec.isDarkCore(), spec.getDarkFringeIter(), spec.getDarkCoreIter(),
					from, to, spec.getWidth() * brightness, spec.getCoreWidthMult(), spec.getPixelsPerTexel(), brightness,
					false);
		} else if (spec.getSpawnType() == ProjectileSpawnType.BALLISTIC_AS_BEAM) {
			ProjectileRenderer.drawProjectile(projAnimator, getVelocity(), spec.getFringeColor(), spec.getCoreColor(), to, from, 
					spec.getWidth(), spec.getCoreWidthMult(), brightness);
		}
	}
	
	public boolean canCauseInsideBoundsCollision() {
		// After a hit, the ray never causes in-bounds collisions. Before that, it must first have
		// existed long enough to travel about 50 units: at a speed of 500 that is over 0.1 s.
		// Speeds of 50 or less wait 0.5 s instead.
		if (didDamage) return false;
		
		float speed = spec.getMoveSpeed(getSourceShip() == null? null: getSourceShip().getStats(), weapon);
		if (speed <= 50f) {
			if (elapsed > 0.5f) {
				return true;
			}
			return false;
		}
		if (elapsed > 50f/speed) {
			return true;
		}
		return false;
	}
	
	public void advance(float amount) {
		elapsed += amount;
		float strength;
		
		// Strength falls with the square of progress. For example, a launchPower of 1 at a
		// progress of 0.5 gives 0.25. Full strength overrides this to launchPower, and a
		// registered hit overrides everything to 0.
		strength = launchPower * (1f - rayExtender.getProgress()) * (1f - rayExtender.getProgress());
		if (rayExtender.isFullStrength()) {
			strength = launchPower;
		}
		if (isFading()) {
			// Soft flux is switched on once fading begins and is never switched back off here.
			getDamageInstance().setSoftFlux(true);
		}
		if (didDamage) {
			strength = 0;
		}
		getDamageInstance().setMultiplier(strength);
		
		textureAnimator.scroll(amount, spec.getTextureScrollSpeed());
		projAnimator.scroll(amount, spec.getTextureScrollSpeed());
		
		// The extender is told whether the ray has hit, and it uses this to move the pulse and to
		// decide when the ray is done.
		rayExtender.advance(amount, didDamage);
	}

	@Override
	public void setFacing(float facing) {
		super.setFacing(facing);
	}

	
	public void notifyDealtDamage(Vector2f damagePoint, DamageRecord damageRecord, DamageTarget target) {
		// After a hit, single-hit rays ignore every further notification, while pass-through rays
		// ignore only targets they have already damaged.
		if ((didDamage && damagedAlready == null) || (damagedAlready != null && damagedAlready.contains(target))) return;
		
		damageTarget = target;
		float glowRadius = spec.getHitGlowRadius();
		// With no hit glow radius in the spec, half the pulse length is used. The base size is
		// then picked at random between glowRadius and 1.5 × glowRadius.
		if (glowRadius == 0) {
			glowRadius = spec.getLength() * 0.5f;
		}
		HitGlowEffects.spawnHitGlow(damagePoint, damageRecord,
					Misc.getHitGlowSize(glowRadius + (float) Math.random() * (glowRadius / 2f), getDamageInstance().getBaseDamage(), damageRecord), 
					target, spec.getFringeColor(), getDamageInstance().getMultiplier() * 0.4f, getDamageInstance().getMultiplier());
		// In pass-through mode a missile hit does not mark the ray as spent, so it continues to
		// whatever lies behind the missile.
		if (damagedAlready == null || !(target instanceof Missile)) {
			didDamage = true; // pass through missiles to hit stuff behind them
		}
		if (damagedAlready != null) damagedAlready.add(target);
		
		if (effect != null) {
			effect.onHit(this, target, damagePoint, damageRecord.getDamageToShields() > 0, damageRecord, CombatEngine.getInstance());
		}
	}
	public CombatEntityAPI getDamageTarget() {
		return damageTarget instanceof CombatEntityAPI? (CombatEntityAPI) damageTarget: null;
	}
	public boolean didDamage() {
		return didDamage;
	}

	@Override
	public Vector2f getVelocity() {
		return rayExtender.getVelocity();
	}

	public float getMoveSpeed() {
		return spec.getMoveSpeed(getSourceShip() == null? null: getSourceShip().getStats(), weapon);
	}

	public DamageInstance getDamage(Vector2f point, DamageTarget target) {
		// A target that has already been damaged gets a zero-damage instance of the same type, so
		// a pass-through ray hits each target only once.
		if (damagedAlready != null && damagedAlready.contains(target)) {
			return new DamageInstance(0, false, getDamageInstance().getType(), getSourceShip().getStats());
		}
		return getDamageInstance();
	}
	
	public boolean isFading() {
		return rayExtender.isFading();
	}

	public float getDamageAmount() {
		return getDamageInstance().getDamage();
	}
	
	public float getBaseDamageAmount() {
		return getDamageInstance().getBaseDamage();
	}

	public void setDamageAmount(float amount) {
		getDamageInstance().setDamage(amount);
	}

	public void addDamagedAlready(CombatEntityAPI ship) {
		
	}
	public void removeDamagedAlready(CombatEntityAPI ship) {
		
	}
	public DamageType getDamageType() {
		return getDamageInstance().getType();
	}
	public String getProjectileSpecId() {
		return spec.getId();
	}
	public float getEmpAmount() {
		return getDamageInstance().getFluxComponent();
	}

	public ProjectileSpawnType getSpawnType() {
		return spec.getSpawnType();
	}

	public float getElapsed() {
		return elapsed;
	}

	public boolean isFromMissile() {
		return fromMissile;
	}

	public void setFromMissile(boolean fromMissile) {
		this.fromMissile = fromMissile;
	}

	public ProjectileSpecAPI getProjectileSpec() {
		return spec;
	}

	public Vector2f getTailEnd() {
		return rayExtender.getTail();
	}

	public ShipAPI getSource() {
		return getSourceShip();
	}

	public DamageAPI getDamage() {
		return getDamageInstance();
	}
	
}
