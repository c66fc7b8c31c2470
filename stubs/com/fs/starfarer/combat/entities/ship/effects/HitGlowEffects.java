/*
 * Stand-in for the combat engine's hit glow effects: the glows spawned, kept in order, and the
 * tracker of the damage a weapon dealt.
 */
package com.fs.starfarer.combat.entities.ship.effects;

import com.fs.starfarer.combat.ShapeHolder.DamageTarget;
import com.fs.starfarer.combat.entities.ship.DamageRecord;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import org.lwjgl.util.vector.Vector2f;

public class HitGlowEffects {

	public static class DamageTracker {
	}

	public static class HitGlow {
		public final Vector2f point;
		public final DamageRecord record;
		public final float size;
		public final DamageTarget target;
		public final Color color;
		public final float alpha;
		public final float brightness;

		HitGlow(Vector2f point, DamageRecord record, float size, DamageTarget target, Color color, float alpha, float brightness) {
			this.point = point;
			this.record = record;
			this.size = size;
			this.target = target;
			this.color = color;
			this.alpha = alpha;
			this.brightness = brightness;
		}
	}

	private static List<HitGlow> spawned = new ArrayList<HitGlow>();

	public static void spawnHitGlow(Vector2f point, DamageRecord record, float size, DamageTarget target,
			Color color, float alpha, float brightness) {
		spawned.add(new HitGlow(new Vector2f(point), record, size, target, color, alpha, brightness));
	}

	public static List<HitGlow> getSpawned() {
		return spawned;
	}
}
