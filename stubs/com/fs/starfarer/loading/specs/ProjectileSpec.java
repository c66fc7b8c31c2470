/*
 * Stand-in for the loaded data of a gun's projectile or beam pulse: how it spawns and moves, its
 * damage and collision classes, its look (textures, colours, widths, glows) and its on-hit
 * plugin and behaviour.
 */
package com.fs.starfarer.loading.specs;

import com.fs.starfarer.api.combat.CollisionClass;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.OnHitEffectPlugin;
import com.fs.starfarer.api.loading.ProjectileSpawnType;
import com.fs.starfarer.api.loading.ProjectileSpecAPI;
import com.fs.starfarer.combat.ShapeHolder.DamageInstance;
import com.fs.starfarer.combat.systems.Weapon;
import com.fs.starfarer.renderers.BeamRenderer.BeamStyle;

import java.awt.Color;

/**
 * Spawn type and damage come from the constructor, and motion from setMotion. The only other
 * setters are for passThroughMissiles, onHitEffect and behaviorSpec, so the collision classes,
 * colours, glows and beam style keep their defaults. The fringe and core textures come from the
 * beam style, and the bullet sprite name is the spec's id. Move speed ignores its arguments, and
 * the dark-core, width, texel and scroll getters return fixed values.
 */
public class ProjectileSpec implements ProjectileSpecAPI {
	private String id;
	private ProjectileSpawnType spawnType;
	private DamageInstance damage;
	private float moveSpeed;
	private float maxRange;
	private float length;
	private float width;
	private float fadeTime;
	private float impactMass;
	private boolean passThroughMissiles = false;
	private OnHitEffectPlugin onHitEffect;
	private BehaviorSpec behaviorSpec;
	private CollisionClass collisionClass = CollisionClass.PROJECTILE_FF;
	private CollisionClass collisionClassIfByFighter = CollisionClass.PROJECTILE_FIGHTER;
	private BeamStyle textureType = BeamStyle.ROUGH;
	private Color fringeColor = Color.red;
	private Color coreColor = Color.white;
	private Color glowColor = Color.red;
	private float glowRadius = 0f;
	private float hitGlowRadius = 0f;

	public ProjectileSpec(String id, ProjectileSpawnType spawnType, DamageInstance damage) {
		this.id = id;
		this.spawnType = spawnType;
		this.damage = damage;
	}

	public String getId() {
		return id;
	}
	public ProjectileSpawnType getSpawnType() {
		return spawnType;
	}
	public DamageInstance getDamage() {
		return damage;
	}
	public float getMoveSpeed(MutableShipStatsAPI stats, Weapon weapon) {
		return moveSpeed;
	}
	public float getMaxRange() {
		return maxRange;
	}
	public float getLength() {
		return length;
	}
	public float getWidth() {
		return width;
	}
	public float getFadeTime() {
		return fadeTime;
	}
	/**
	 * Sets how the pulse moves: speed, range, length, width and fade time.
	 */
	public void setMotion(float moveSpeed, float maxRange, float length, float width, float fadeTime) {
		this.moveSpeed = moveSpeed;
		this.maxRange = maxRange;
		this.length = length;
		this.width = width;
		this.fadeTime = fadeTime;
	}
	public float getImpactMass() {
		return impactMass;
	}
	public boolean isPassThroughMissiles() {
		return passThroughMissiles;
	}
	public void setPassThroughMissiles(boolean passThroughMissiles) {
		this.passThroughMissiles = passThroughMissiles;
	}
	public OnHitEffectPlugin getOnHitEffect() {
		return onHitEffect;
	}
	public void setOnHitEffect(OnHitEffectPlugin onHitEffect) {
		this.onHitEffect = onHitEffect;
	}
	public BehaviorSpec getBehaviorSpec() {
		return behaviorSpec;
	}
	public void setBehaviorSpec(BehaviorSpec behaviorSpec) {
		this.behaviorSpec = behaviorSpec;
	}
	public CollisionClass getCollisionClass() {
		return collisionClass;
	}
	public CollisionClass getCollisionClassIfByFighter() {
		return collisionClassIfByFighter;
	}
	public BeamStyle getTextureType() {
		return textureType;
	}
	public String getFringeTex() {
		return textureType.getFringePath();
	}
	public String getCoreTex() {
		return textureType.getCorePath();
	}
	public String getBulletSpriteName() {
		return id;
	}
	public Color getFringeColor() {
		return fringeColor;
	}
	public Color getCoreColor() {
		return coreColor;
	}
	public Color getGlowColor() {
		return glowColor;
	}
	public float getGlowRadius() {
		return glowRadius;
	}
	public float getHitGlowRadius() {
		return hitGlowRadius;
	}
	public boolean isDarkCore() {
		return false;
	}
	public int getDarkFringeIter() {
		return 1;
	}
	public int getDarkCoreIter() {
		return 1;
	}
	public float getCoreWidthMult() {
		return 0.5f;
	}
	public float getPixelsPerTexel() {
		return 1f;
	}
	public float getTextureScrollSpeed() {
		return 1f;
	}
}
