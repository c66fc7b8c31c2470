/*
 * Turns a weapon's spec into a live combat entity (beam or ray, ballistic shot, plasma shot,
 * missile or damaging explosion) and registers it with the CombatEngine singleton. spawnProjectile
 * picks the spawner from the spec's class and, for ProjectileSpec, from its spawn type. Each
 * spawner sets spawn point, location, facing and velocity, attaches an optional AI, then adds the
 * entity to the engine and returns it. Launch velocity is always the parent's velocity plus the
 * facing direction scaled by a speed, via computeLaunchVelocity. Plasma work is split so
 * createPlasmaShot builds a shot without adding it, and launchPlasmaShot places and adds it.
 */
package com.fs.starfarer.loading.specs;

import com.fs.starfarer.api.combat.CollisionClass;
import com.fs.starfarer.api.combat.MissileAIPlugin;
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.api.loading.DamagingExplosionSpec;
import com.fs.starfarer.api.loading.ProjectileSpawnType;
import com.fs.starfarer.audio.SoundManager;
import com.fs.starfarer.combat.CombatEngine;
import com.fs.starfarer.combat.ShapeHolder.CombatEntity;
import com.fs.starfarer.combat.ai.GuidedProximityFuseAI;
import com.fs.starfarer.combat.ai.ProximityFuseAI;
import com.fs.starfarer.combat.ai.missile.DefaultBombAI;
import com.fs.starfarer.combat.ai.missile.FlareAI;
import com.fs.starfarer.combat.ai.missile.FlareJammerAI;
import com.fs.starfarer.combat.ai.missile.HeatseekerAI;
import com.fs.starfarer.combat.ai.missile.MirvAI;
import com.fs.starfarer.combat.ai.missile.MissileAI;
import com.fs.starfarer.combat.ai.missile.MissileTwoStageSecondUnguidedAI;
import com.fs.starfarer.combat.ai.missile.RocketAI;
import com.fs.starfarer.combat.ai.missile.SeekerFlareAI;
import com.fs.starfarer.combat.entities.BallisticProjectile;
import com.fs.starfarer.combat.entities.DamagingExplosion;
import com.fs.starfarer.combat.entities.Missile;
import com.fs.starfarer.combat.entities.MovingRay;
import com.fs.starfarer.combat.entities.PlasmaShot;
import com.fs.starfarer.combat.entities.Ship;
import com.fs.starfarer.combat.entities.ship.WeaponStats;
import com.fs.starfarer.combat.systems.Weapon;
import com.fs.starfarer.launcher.ModManager;
import com.fs.starfarer.loading.SpecStore;
import com.fs.starfarer.prototype.Utils;

import org.lwjgl.util.vector.Vector2f;

public class EntitySpawner {

	public static Object spawnProjectile(Ship parent, Weapon weapon, 
										 Object spec, Vector2f loc, float facing, Vector2f parentVel) {
		// Yields null for a null spec, for any spec class other than the three checked, and for a
		// ProjectileSpec whose spawn type is none of the four handled.
		if (spec instanceof ProjectileSpec) {
			ProjectileSpec proj = (ProjectileSpec) spec;
			if (proj.getSpawnType() == ProjectileSpawnType.BEAM ||
				proj.getSpawnType() == ProjectileSpawnType.BALLISTIC_AS_BEAM) {
				// BEAM and BALLISTIC_AS_BEAM share spawnRay, with a damage multiplier of 1.
				return spawnRay(parent, weapon, proj, loc, facing, parentVel, 1f);
			} 
			if (proj.getSpawnType() == ProjectileSpawnType.BALLISTIC) {
				return spawnBallistic(parent, weapon, proj, loc, facing, parentVel);
			}
			if (proj.getSpawnType() == ProjectileSpawnType.PLASMA) {
				return spawnPlasma(parent, weapon, proj, loc, facing, parentVel, 1f);
			}
		} else if (spec instanceof MissileSpec) {
			return spawnMissile(parent, weapon, (MissileSpec) spec, loc, facing, parentVel);
		} else if (spec instanceof DamagingExplosionSpec) {
			// Explosions spawned through this path always get the weapon's extra damage
			// components.
			return spawnExplosion(parent, weapon, (DamagingExplosionSpec) spec, loc, facing, parentVel, true);
		}
		return null;
	}

	public static Object spawnExplosion(Ship parent, Weapon weapon, 
										DamagingExplosionSpec spec, Vector2f loc, 
										float facing, Vector2f parentVel, boolean applyModifiers) {
		
		// Each link in the sound lookup may be missing (no set id, unknown set, set without a
		// sound); any gap silently skips audio and the explosion still spawns.
		String soundSet = spec.getSoundSetId();
		if (soundSet != null) {
			SoundSetSpec soundsetSpec = SpecStore.getSpec(SoundSetSpec.class, soundSet);
			if (soundsetSpec != null) {
				SoundSpec sound = soundsetSpec.getSound();
				if (sound != null) {
					SoundManager.playSound(sound.getId(), sound.getPitch(), sound.getVolume(), loc, parentVel);
				}
			}
		}
		
		DamagingExplosion explosion = new DamagingExplosion(spec, parent);
		explosion.getSpawnLocation().set(loc);
		explosion.getLocation().set(loc);
		explosion.setFacing(facing);
		explosion.getVelocity().set(parentVel);
		// Pre-marks the firing ship as already damaged. When a parent exists, its child modules
		// and, if it belongs to a station, every module of that station are marked too.
		explosion.addDamagedAlready(parent);
		if (parent != null) {
			for (Ship child : parent.getChildModules()) {
				explosion.addDamagedAlready(child);
			}
			if (parent.getParentStation() != null) {
				for (Ship child : parent.getParentStation().getChildModules()) {
					explosion.addDamagedAlready(child);
				}
			}
		}
		// With applyModifiers false, no extra damage components are set on the explosion.
		if (applyModifiers) {
			float[] extraDamageComponents = WeaponStats.computeExtraDamageComponents(parent, weapon);
			explosion.setExtraDamageComponents(extraDamageComponents);
		}
		CombatEngine.getInstance().addObject(explosion);		
		return explosion;
	}
	
	
	public static Missile spawnMissile(Ship parent, Weapon weapon,
									   MissileSpec spec, Vector2f loc, float facing,
									   Vector2f parentVel) {
		Missile missile = new Missile(spec, parent, weapon);
		missile.getSpawnLocation().set(loc);
		missile.getLocation().set(loc);
		missile.setFacing(facing);
		// Missiles inherit the parent's velocity, so a fast ship launches a faster missile.
		missile.getVelocity().set(computeLaunchVelocity(parentVel, facing, spec.getLaunchSpeed()));
		
		// A null result leaves the damage unmodified; otherwise the array needs at least three
		// entries: index 0 is applied as a percent, 1 as flat and 2 as a multiplier, each under
		// its own fixed key.
		float[] extraDamageComponents = WeaponStats.computeExtraDamageComponents(parent, weapon);
		if (extraDamageComponents != null) {
			missile.getDamage().getModifier().modifyPercent(
					"core_edc_0", extraDamageComponents[0]);
			missile.getDamage().getModifier().modifyFlat(
					"core_edc_1", extraDamageComponents[1]);
			missile.getDamage().getModifier().modifyMult(
					"core_edc_2", extraDamageComponents[2]);
		}
		
		// A mod-supplied AI wins; the built-in choice by missile type runs only when no override
		// is returned.
		MissileAIPlugin ai = ModManager.getInstance().pickMissileAIOverride(missile, parent);
		if (ai == null) {
			if (spec.getType() == MissileSpec.MissileType.MISSILE) {
				// The mouse target is copied into a new vector so the AI keeps its own point. For
				// this and the other targeted types parent must be non-null. The PD flag is true
				// only when a weapon exists and carries the PD or PD_ONLY hint.
				ai = new MissileAI(missile, new Vector2f(parent.getMouseTarget()), 
								   weapon != null && (weapon.hasAIHint(WeaponAPI.AIHints.PD) || weapon.hasAIHint(WeaponAPI.AIHints.PD_ONLY)));
			} else if (spec.getType() == MissileSpec.MissileType.MISSILE_TWO_STAGE_SECOND_UNGUIDED) {
				ai = new MissileTwoStageSecondUnguidedAI(missile, new Vector2f(parent.getMouseTarget()), 
														 weapon != null && (weapon.hasAIHint(WeaponAPI.AIHints.PD) || weapon.hasAIHint(WeaponAPI.AIHints.PD_ONLY)));
			} else if (spec.getType() == MissileSpec.MissileType.HEATSEEKER) {
				ai = new HeatseekerAI(missile, new Vector2f(parent.getMouseTarget()));
			} else if (spec.getType() == MissileSpec.MissileType.MIRV) {
				ai = new MirvAI(missile, spec.getBehaviorSpec(), new Vector2f(parent.getMouseTarget()));
			} else if (spec.getType() == MissileSpec.MissileType.ROCKET) {
				ai = new RocketAI(missile);
			} else if (spec.getType() == MissileSpec.MissileType.FLARE) {
				ai = new FlareAI(missile);
			} else if (spec.getType() == MissileSpec.MissileType.FLARE_JAMMER) {
				ai = new FlareJammerAI(missile);
			} else if (spec.getType() == MissileSpec.MissileType.FLARE_SEEKER) {
				ai = new SeekerFlareAI(missile);
			} else if (spec.getType() == MissileSpec.MissileType.MOTE) {
				// no AI is assigned to motes here
			} else if (spec.getType() == MissileSpec.MissileType.PHASE_CHARGE) {
				ai = new ProximityFuseAI(missile, spec.getBehaviorSpec());
			} else if (spec.getType() == MissileSpec.MissileType.PHASE_MINE) {
				// Phase mines get a guided proximity fuse with no target passed in, while phase
				// charges get the plain proximity fuse.
				ai = new GuidedProximityFuseAI(missile, null, spec.getBehaviorSpec());
			} else if (spec.getType() == MissileSpec.MissileType.BOMB || spec.getType() == MissileSpec.MissileType.BOMB_WITH_SLOW) {
				
				// A behavior spec always gives bombs a proximity fuse. Without one, only
				// BOMB_WITH_SLOW gets DefaultBombAI and a plain BOMB keeps a null AI. The drift
				// below is applied in every bomb case.
				if (spec.getBehaviorSpec() != null) {
					ai = new ProximityFuseAI(missile, spec.getBehaviorSpec());
				} else if (spec.getType() == MissileSpec.MissileType.BOMB_WITH_SLOW) {
					ai = new DefaultBombAI(missile);
				}
				
				// add a small drift in a random direction
				Vector2f toRandLoc = Utils.getUnitVector(360f * (float) Math.random());
				// Drift size is a quarter of launch speed, capped at 10: launch speed 20 gives 5,
				// launch speed 100 gives 10.
				toRandLoc.scale(Math.min(10f, spec.getLaunchSpeed() * 0.25f));
				missile.getVelocity().x += toRandLoc.x;
				missile.getVelocity().y += toRandLoc.y;
			}
		}
		// Motes, plain bombs without behavior and any unlisted type reach here with null, so
		// setMissileAI is not called for them.
		if (ai != null) {
			missile.setMissileAI(ai);
		}
		CombatEngine.getInstance().addObject(missile);
		return missile;
	}

	
	/**
	 * Example: parent velocity (100, 0), a facing whose unit vector is (0, 1) and launch speed 50
	 * give (100, 50). A fresh vector is returned, so parentVelocity is never changed.
	 */
	private static Vector2f computeLaunchVelocity(Vector2f parentVelocity, float missileFacing, float missileLaunchSpeed) {
		Vector2f d = Utils.getUnitVector(missileFacing);
		Vector2f v = new Vector2f(parentVelocity);
		v.x += d.x * missileLaunchSpeed;
		v.y += d.y * missileLaunchSpeed;
		return v;
	}
	
	public static MovingRay spawnRay(Ship parent, Weapon weapon, 
									 ProjectileSpec spec, Vector2f loc, float facing, 
									 Vector2f parentVel, float damageMult) {
		// The damage multiplier and parent velocity are handed to the ray's constructor instead of
		// being set afterwards.
		MovingRay ray = new MovingRay(parent, weapon, spec, damageMult, parentVel);
		ray.getSpawnLocation().set(loc);
		ray.setCollisionClass(spec.getCollisionClass());
		// A fighter parent overrides the spec's normal collision class. parent is dereferenced
		// here, so it must be non-null.
		if (parent.getCollisionClass() == CollisionClass.FIGHTER) {
			ray.setCollisionClass(spec.getCollisionClassIfByFighter());
		}
		
		// The ray starts as a short segment from loc along the facing, half the spec width long:
		// width 20 puts the far end 10 units ahead.
		float halfWidth = spec.getWidth() / 2f;
		Vector2f end = Utils.getUnitVector(facing);
		end.x = loc.x + end.x * halfWidth;
		end.y = loc.y + end.y * halfWidth;
		ray.getFrom().set(loc);
		ray.getTo().set(end);
		
		BehaviorSpec behavior = spec.getBehaviorSpec();
		if (behavior != null) {
			// Only PROXIMITY_FUSE attaches an AI; every other behavior type leaves the ray without
			// one.
			switch (behavior.getType()) {
			case PROXIMITY_FUSE: ray.setAI(new ProximityFuseAI(ray, behavior));
				break;
			}
		}
		CombatEngine.getInstance().addObject(ray);
		return ray;
	}
	
	public static BallisticProjectile spawnBallistic(Ship parent, Weapon weapon, ProjectileSpec spec, Vector2f loc,
													 float facing, Vector2f parentVel) {
		
		// Speed comes from spec.getMoveSpeed with the parent's stats and the weapon, so parent
		// must be non-null. Location and velocity go into the constructor, unlike the other
		// spawners.
		Vector2f v0 = computeLaunchVelocity(parentVel, facing, spec.getMoveSpeed(parent.getStats(), weapon));
		BallisticProjectile proj = new BallisticProjectile(parent, weapon, spec, loc, v0, facing);
		proj.setCollisionClass(spec.getCollisionClass());
		if (parent.getCollisionClass() == CollisionClass.FIGHTER) {
			proj.setCollisionClass(spec.getCollisionClassIfByFighter());
		}
		
		
		BehaviorSpec behavior = spec.getBehaviorSpec();
		if (behavior != null) {
			switch (behavior.getType()) {
			case PROXIMITY_FUSE: proj.setAI(new ProximityFuseAI(proj, behavior));
				break;
			}
		}
		CombatEngine.getInstance().addObject(proj);
		return proj;
	}
	
	public static PlasmaShot spawnPlasma(Ship parent, Weapon weapon, 
										 ProjectileSpec spec, Vector2f loc, float facing, 
										 Vector2f parentVel, float damageMult) {
		// The shot's velocity, location and facing are set in createPlasmaShot and then set again
		// by launchPlasmaShot with the same inputs. The second call is also what adds the shot to
		// the engine.
		PlasmaShot shot = createPlasmaShot(parent, spec, weapon, loc, facing, parentVel, damageMult);
		float muzzleSpeed = spec.getMoveSpeed(parent.getStats(), weapon);
		launchPlasmaShot(shot, parentVel, loc, facing, muzzleSpeed);
		return shot;
	}
	
	
	
	/**
	 * Returns a shot that is not yet in the engine; callers must pass it to launchPlasmaShot or
	 * add it themselves.
	 */
	public static PlasmaShot createPlasmaShot(Ship parent, ProjectileSpec spec, Weapon weapon,
											Vector2f loc, float facing, Vector2f parentVel, float damageMult) {
		float speed = spec.getMoveSpeed(parent.getStats(), weapon);
		Vector2f v0 = computeLaunchVelocity(parentVel, facing, speed);
		PlasmaShot shot = new PlasmaShot(parent, spec, weapon);
		shot.getSpawnLocation().set(loc);
		shot.getVelocity().set(v0);
		shot.getLocation().set(loc);
		shot.setFacing(facing);
		
		BehaviorSpec behavior = spec.getBehaviorSpec();
		if (behavior != null) {
			switch (behavior.getType()) {
			case PROXIMITY_FUSE: shot.setAI(new ProximityFuseAI(shot, behavior));
				break;
			}
		}
		return shot;			
	}

	/**
	 * Accepts any CombatEntity, overwrites its velocity, location and facing, and only then adds
	 * it to the engine.
	 */
	public static void launchPlasmaShot(CombatEntity shot, Vector2f parentVel, Vector2f loc, float facing, float speed) {
		Vector2f v0 = computeLaunchVelocity(parentVel, facing, speed);
		shot.getVelocity().set(v0);
		shot.getLocation().set(loc);
		shot.setFacing(facing);
		CombatEngine.getInstance().addObject(shot);
	}
}
