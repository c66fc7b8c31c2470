/*
 * A movement plan a ship's AI runs: advance updates it each frame and applyManeuver gives the
 * ship its commands. ManeuverContext carries what the AI modules of one ship share.
 */
package com.fs.starfarer.combat.ai.movement.maneuvers;

import com.fs.starfarer.api.combat.ShipwideAIFlags;
import com.fs.starfarer.combat.ShapeHolder.CombatEntity;
import com.fs.starfarer.combat.ai.AIEvaluation;
import com.fs.starfarer.combat.ai.ThreatTracker;
import com.fs.starfarer.combat.ai.attack.AttackAIModule;

public interface Maneuver {
	public void advance(float dt);
	public void applyManeuver();
	public CombatEntity getTarget();
	public boolean isPursuing();
	public float getDesiredHeading();

	/**
	 * Shared by one ship's AI modules: its flags, evaluations, attack module and settings.
	 */
	public static class ManeuverContext {
		private ShipwideAIFlags aiFlags;
		private ThreatTracker threatEvaluator;
		private AIEvaluation eval;
		private AttackAIModule attackAI;
		private AttackingGroup attackingGroup;
		private AIConfig config = new AIConfig();
		private float optimalNonMissileRange;
		private float maxTargetRange;

		public ManeuverContext(ShipwideAIFlags aiFlags, ThreatTracker threatEvaluator, AIEvaluation eval, AttackAIModule attackAI) {
			this.aiFlags = aiFlags;
			this.threatEvaluator = threatEvaluator;
			this.eval = eval;
			this.attackAI = attackAI;
		}
		public ShipwideAIFlags getAIFlags() {
			return aiFlags;
		}
		public ThreatTracker getThreatEvaluator() {
			return threatEvaluator;
		}
		public AIEvaluation getEval() {
			return eval;
		}
		public AttackAIModule getAttackAI() {
			return attackAI;
		}
		public AttackingGroup getAttackingGroup() {
			return attackingGroup;
		}
		public void setAttackingGroup(AttackingGroup attackingGroup) {
			this.attackingGroup = attackingGroup;
		}
		public AIConfig getConfig() {
			return config;
		}
		public float getOptimalNonMissileRange() {
			return optimalNonMissileRange;
		}
		public void setOptimalNonMissileRange(float optimalNonMissileRange) {
			this.optimalNonMissileRange = optimalNonMissileRange;
		}
		public float getMaxTargetRange() {
			return maxTargetRange;
		}
		public void setMaxTargetRange(float maxTargetRange) {
			this.maxTargetRange = maxTargetRange;
		}
	}

	/**
	 * Ships attacking together move at the group's speed.
	 */
	public static class AttackingGroup {
		private float groupSpeed;

		public AttackingGroup(float groupSpeed) {
			this.groupSpeed = groupSpeed;
		}
		public float getGroupSpeed() {
			return groupSpeed;
		}
	}

	public static class AIConfig {
		public boolean backingOffWhileNotVentingAllowed;
	}
}
