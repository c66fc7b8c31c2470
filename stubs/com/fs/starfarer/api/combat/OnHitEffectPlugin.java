/*
 * Stand-in for the game API's plugin run when a projectile hits its target.
 */
package com.fs.starfarer.api.combat;

import org.lwjgl.util.vector.Vector2f;

public interface OnHitEffectPlugin {
	void onHit(DamagingProjectileAPI projectile, Object target, Vector2f point, boolean shieldHit,
			ApplyDamageResultAPI damageResult, CombatEngineAPI engine);
}
