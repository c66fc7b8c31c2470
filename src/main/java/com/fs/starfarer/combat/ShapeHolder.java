/*
 * Holds the physical side of combat: the contract of an entity that moves and collides, the
 * damage one entity carries to another, the targets that take it, an entity's exact bounds and
 * outlines made of segments.
 */
package com.fs.starfarer.combat;

import com.fs.starfarer.api.combat.BoundsAPI;
import com.fs.starfarer.api.combat.DamageAPI;
import com.fs.starfarer.api.combat.DamageType;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.StatBonus;

import java.util.ArrayList;
import java.util.List;

import org.lwjgl.util.vector.Vector2f;

public class ShapeHolder {

	/**
	 * An entity of the combat loop with a facing, a size and an owner.
	 */
	public static interface CombatEntity extends com.fs.starfarer.combat.entities.CombatEntity {
		float getFacing();
		void setFacing(float facing);
		float getCollisionRadius();
		int getOwner();
	}

	/**
	 * An entity that damage can be dealt to.
	 */
	public static interface DamageTarget extends CombatEntity {
	}

	/**
	 * The exact collision outline of an entity.
	 */
	public static class Bounds implements BoundsAPI {
	}

	/**
	 * Damage carried by a projectile, beam or explosion: the base amount, its type, whether it
	 * raises only soft flux, the EMP part, the source's stats, keyed modifiers and a multiplier
	 * (a pulse's strength). getDamage is the base amount with the modifiers, times the multiplier.
	 */
	public static class DamageInstance implements DamageAPI, Cloneable {
		private float damage;
		private boolean softFlux;
		private DamageType type;
		private MutableShipStatsAPI stats;
		private float multiplier = 1f;
		private float fluxComponent = 0f;
		private StatBonus modifier = new StatBonus();

		public DamageInstance(float damage, boolean softFlux, DamageType type, MutableShipStatsAPI stats) {
			this.damage = damage;
			this.softFlux = softFlux;
			this.type = type;
			this.stats = stats;
		}

		public float getDamage() {
			return modifier.computeEffective(damage) * multiplier;
		}
		public void setDamage(float damage) {
			this.damage = damage;
		}
		public float getBaseDamage() {
			return damage;
		}
		public DamageType getType() {
			return type;
		}
		public boolean isSoftFlux() {
			return softFlux;
		}
		public void setSoftFlux(boolean softFlux) {
			this.softFlux = softFlux;
		}
		public float getMultiplier() {
			return multiplier;
		}
		public void setMultiplier(float multiplier) {
			this.multiplier = multiplier;
		}
		public float getFluxComponent() {
			return fluxComponent;
		}
		public void setFluxComponent(float fluxComponent) {
			this.fluxComponent = fluxComponent;
		}
		public MutableShipStatsAPI getStats() {
			return stats;
		}
		public void setStats(MutableShipStatsAPI stats) {
			this.stats = stats;
		}
		public StatBonus getModifier() {
			return modifier;
		}

		/**
		 * A copy with its own modifiers, so modifying the copy leaves the original as it was.
		 */
		public DamageInstance clone() {
			DamageInstance copy = new DamageInstance(damage, softFlux, type, stats);
			copy.multiplier = multiplier;
			copy.fluxComponent = fluxComponent;
			copy.modifier.copyFrom(modifier);
			return copy;
		}
	}

	/**
	 * An outline made of straight segments, each joined to the end of the one before.
	 */
	public static class SegmentPath {
		public static class Segment {
			public float x1, y1, x2, y2;
			public Vector2f p1 = new Vector2f();
			public Vector2f p2 = new Vector2f();

			public Segment(float x1, float y1, float x2, float y2) {
				this.x1 = x1;
				this.y1 = y1;
				this.x2 = x2;
				this.y2 = y2;
				p1.set(x1, y1);
				p2.set(x2, y2);
			}
		}

		public List<Segment> origSegments = new ArrayList<Segment>();

		public void addSegment(float x1, float y1, float x2, float y2) {
			origSegments.add(new Segment(x1, y1, x2, y2));
		}

		/**
		 * A segment from the end of the last one to (x, y).
		 */
		public void addSegment(float x, float y) {
			Segment last = origSegments.get(origSegments.size() - 1);
			addSegment(last.x2, last.y2, x, y);
		}
	}
}
