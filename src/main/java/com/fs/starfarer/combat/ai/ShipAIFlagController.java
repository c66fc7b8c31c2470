/*
 * Turns a ship's hitpoints, threat evaluation, recent flux, speed and armor samples, fleet
 * strength and target geometry into shipwide AI flags that other AI code reads. These flags
 * control dropping shields, refusing to back off, backing off to a minimum range and standing off
 * a target on the map border. update runs its shield-release checks on every call. The remaining
 * analysis runs only when checkInterval reports an elapsed interval. All results go into the flag
 * set taken from the maneuver context, so any AI sharing that context sees them.
 */
package com.fs.starfarer.combat.ai;

import com.fs.starfarer.api.combat.ShipwideAIFlags;
import com.fs.starfarer.api.combat.ShipwideAIFlags.AIFlags;
import com.fs.starfarer.api.fleet.FleetGoal;
import com.fs.starfarer.api.util.Misc;
import com.fs.starfarer.combat.CombatEngine;
import com.fs.starfarer.combat.CombatFleetManager;
import com.fs.starfarer.combat.ai.movement.MovementController;
import com.fs.starfarer.combat.ai.movement.maneuvers.Maneuver.ManeuverContext;
import com.fs.starfarer.combat.entities.SampleWindow;
import com.fs.starfarer.combat.entities.Ship;
import com.fs.starfarer.combat.entities.ship.LaunchBays.LaunchBay;
import com.fs.starfarer.prototype.Utils;
import com.fs.starfarer.util.IntervalTracker;

import org.lwjgl.util.vector.Vector2f;

public class ShipAIFlagController {

	private Ship ship;
	private ShipAIProfile personality;
	private MovementController movement;
	private ManeuverContext context;
	/**
	 * Gates everything in update after the immediate shield checks, so the sample statistics and
	 * fleet scans run only when an interval elapses.
	 */
	private IntervalTracker checkInterval = new IntervalTracker(0.25f, 0.75f);
	private ShipwideAIFlags aiFlags;
	
	
	public ShipAIFlagController(Ship ship, ShipAIProfile personality, MovementController movement, ManeuverContext context, ShipwideAIFlags flags) {
		super();
		this.ship = ship;
		this.personality = personality;
		this.movement = movement;
		this.context = context;
		// Flags are written to the context's flag set, not to the constructor's flags argument.
		this.aiFlags = context.getAIFlags();
	}

	/**
	 * The local keepShieldsOn records whether an immediate danger check fired this call. When it
	 * did, the throttled block below will not set DO_NOT_USE_SHIELDS again.
	 */
	public void update(float amount) {
		boolean keepShieldsOn = false;
		
		
		// The threshold scales with the hull size ordinal, e.g. ordinal 2 gives 300 hitpoints.
		// Ordinal 0 gives 0, so such a hull is never in emergency.
		boolean emergency = ship.getHitpoints() < 150f * ship.getHullSize().ordinal();
		if (emergency && personality.getDangerLevel() > 0) {
			aiFlags.unsetFlag(AIFlags.DO_NOT_USE_SHIELDS);
			keepShieldsOn = true;
		}
		
		if (movement.getCollisionTarget() != null) {
			aiFlags.unsetFlag(AIFlags.DO_NOT_USE_SHIELDS);
			keepShieldsOn = true;
		}
		
		if (context.getEval().isInDanger()) {
			aiFlags.unsetFlag(AIFlags.DO_NOT_USE_SHIELDS);
			keepShieldsOn = true;
		}
		
		AIEvaluation eval = context.getEval();
		// Worked example: 1000 hitpoints at armor fraction 0.5 gives 1000 * (0.1 + 0.05) * 0.25 =
		// 37.5. The same value is compared to the averaged hard flux further down.
		float veryDangerousDamage = ship.getHitpoints() * (0.1f + ship.getArmorGrid().getAverageArmorFraction() * 0.1f) * 0.25f;
		boolean threatened = eval.getExpectedDamage() > veryDangerousDamage;

		
		// This only clears the flag. Since noDanger requires !threatened, the later block
		// cannot set it again this call.
		if (threatened) {
			aiFlags.unsetFlag(AIFlags.DO_NOT_USE_SHIELDS);
		}
		
		checkInterval.advance(amount);
		if (!checkInterval.intervalElapsed()) return;
		
		float slowWindow = 5f;
		
		// Each statistic covers the last 5 units of its sample window; the fields used are average
		// and slope.
		SampleWindow.Stats fluxStats = ship.getStatistics().getFlux().getStats(slowWindow);
		SampleWindow.Stats speedStats = ship.getStatistics().getSpeed().getStats(slowWindow);
		SampleWindow.Stats fluxLevelStats = ship.getStatistics().getFlux().getStats(slowWindow);
		SampleWindow.Stats hardStats = ship.getStatistics().getHardFlux().getStats(slowWindow);
		SampleWindow.Stats armorStats = ship.getStatistics().getArmorFraction().getStats(slowWindow);
		
		boolean fluxNearFull = fluxStats.average > 0.95f;
		boolean fluxDown = fluxStats.average < 0.01f;
		boolean hardFluxUp = fluxLevelStats.slope > -0.02f &&ship.getHardFluxLevel() > 0.03f;
		boolean speedRisingFast = speedStats.slope > 20f;
		boolean speedRising = speedStats.slope > 5f;
		// A steady speed also requires the speed sample buffer to be full, so a freshly deployed
		// ship never counts as stable.
		boolean stableSpeed = speedStats.slope > -2f && speedStats.slope < 5f && ship.getStatistics().getSpeed().isFull();
		
		boolean underAttack = movement.getCollisionTarget() != null || eval.isInDanger();
	
		float hardFlux = hardStats.average;
		float avgArmor = armorStats.average;
		boolean hardDangerous = hardFlux > veryDangerousDamage;

		
		float shieldUnfoldTime = 2f;
		if (ship.getShield() != null) {
			shieldUnfoldTime = ship.getShield().getUnfoldTime();
			if (ship.getShield().isOmni()) shieldUnfoldTime *= 0.25f;
		}
		
		int incomingMissiles = CombatAIUtils.countIncomingMissiles(ship, shieldUnfoldTime);
		// True only when nothing signals danger and no missiles are due within the shield unfold
		// time. It is the precondition for turning shields off, and it clears the flag when false.
		boolean noDanger = !threatened && !hardDangerous && !underAttack && incomingMissiles <= 0;
		
		boolean hasPhaseCloak = ship.getPhaseCloak() != null;
		boolean hasShield = ship.getShield() != null;
		// Phase-cloak ships and ships where an immediate danger check fired skip this block,
		// leaving the flag as already set or cleared.
		if (!keepShieldsOn && !hasPhaseCloak) {
			if (hasShield) {
				if (fluxNearFull && (hardFluxUp || (ship.getShield().isOff() && ship.getFluxLevel() > 0.01f)) &&
					!speedRisingFast && noDanger) {
					aiFlags.setFlag(AIFlags.DO_NOT_USE_SHIELDS, 1f);
				} else if (speedRising && 
						   (hardFluxUp || (ship.getShield().isOff() && ship.getFluxLevel() > 0.01f)) && 
						   noDanger) {
					aiFlags.setFlag(AIFlags.DO_NOT_USE_SHIELDS, 1f);
				} else if (!noDanger) {
					aiFlags.unsetFlag(AIFlags.DO_NOT_USE_SHIELDS);
				}
			}
		}
		
		CombatFleetManager ourFleetManager = CombatEngine.getInstance().getFleetManager(ship.getOriginalOwner());
		CombatFleetManager theirFleetManager = CombatEngine.getInstance().getEnemyFleetManager(ship.getOriginalOwner());
		if (!CombatEngine.getInstance().isSimulation() && ourFleetManager != null && theirFleetManager != null
				&& ourFleetManager.isCanForceShipsToEngageWhenBattleClearlyLost()) {
			
			float ourFP = ourFleetManager.computeDeployedStrength();
			float theirFP = theirFleetManager.computeDeployedStrength();
			// Example: ourFP 10, theirFP 45 with three ships deployed sets DO_NOT_BACK_OFF.
			if (theirFP > ourFP * 4f && ourFleetManager.getDeployed().size() <= 4) {
				aiFlags.setFlag(AIFlags.DO_NOT_BACK_OFF, 1f);
			} else if (theirFP > ourFP * 2f) {
				// Sums the strength of non-fighter ships deployed for at least 60 units of
				// CR-reduction time.
				float shipsLong = 0f;
				for (CombatFleetManager.DeployedEntry e : ourFleetManager.getDeployed()) {
					if (e.isFighterWing()) continue;
					if (e.getShip() == null) continue;
					if (e.getShip().getTimeDeployedForCRReduction() >= 60f) {
						shipsLong += e.getMemberStrength();
					}
				}
				// The first comparison always holds in this branch. Example: ourFP 20, theirFP 50
				// and shipsLong 16 passes, since 16 > 15.
				if (theirFP > ourFP * 2f && shipsLong > ourFP * 0.75f && ourFleetManager.getDeployed().size() <= 4) {
					aiFlags.setFlag(AIFlags.DO_NOT_BACK_OFF, 1f);
				}
			} else if (ourFleetManager.getDeployed().size() == 1 && ship.isFrigate()) {
				aiFlags.setFlag(AIFlags.DO_NOT_BACK_OFF, 1f);
			}
		}
		
		
		String pers = CombatAIUtils.getPersonality(ship);
		boolean personalityIsReckless = "reckless".equals(pers);
		boolean personalityIsAggressive = "aggressive".equals(pers);
		boolean personalityIsSteady = "steady".equals(pers);
		boolean personalityIsCautious = "cautious".equals(pers);
		boolean personalityIsTimid = "timid".equals(pers);
		
		// Hold-fire ships are treated as reckless. This skips the personality-based back-off block
		// below and leaves the default 300 gap.
		if (CombatAIUtils.shouldHoldFire(ship)) {
			personalityIsReckless = true;
			personalityIsAggressive = personalityIsCautious = personalityIsSteady = false;
			personalityIsTimid = false;
		}
		
		Ship target = findTargetShip(ship);
		
		// The opposing side is 1 when we are side 0, otherwise 0.
		int otherOwner = 0;
		if (ship.getOwner() == 0) otherOwner = 1;
		CombatFleetManager otherFleet = CombatEngine.getInstance().getFleetManager(otherOwner);
		
		boolean fleetEscaping = otherFleet != null && otherFleet.getGoal() == FleetGoal.ESCAPE;
		
		// With near-zero flux and steady speed outside engagement range, the ship backs off for a
		// random 1 to 6. Without an attack AI engRange stays 0, so any target under 3000 away
		// qualifies.
		if (target != null && fluxDown && stableSpeed && !fleetEscaping) {
			float engRange = 0f;
			if (context.getAttackAI() != null) {
				engRange = context.getAttackAI().getMaxRange() + 
						CombatAIUtils.getTargetRadius(ship.getLocation(), target, true) +
						ship.getCollisionRadius() * 0.75f + 100f;
			}
			float dist = Misc.getDistance(target.getLocation(), ship.getLocation());
			
			if (dist > engRange && dist < 3000f) {
				aiFlags.setFlag(AIFlags.BACK_OFF, 1f + (float) Math.random() * 5f);
			}
		}
		
		
		if (target != null) {
			
			boolean unarmed = ship.isNonCombat(true);
			
			boolean behind = false;
  			Vector2f toUs = Vector2f.sub(ship.getLocation(), target.getLocation(), new Vector2f());
			Utils.normalize(toUs);
			// This is the cosine between the target's facing and the direction from target to us.
			float shipsFacing = Vector2f.dot(toUs, Utils.unitVector(target.getFacing()));
			
			
			// Below about -0.67 we sit more than roughly 132 degrees off the target's nose, i.e.
			// behind it.
			float cosShipsFacingCritical = -0.6f - 0.07f;
			if (shipsFacing < cosShipsFacingCritical) {
				behind = true;
			}
			CombatFleetManager targetFleetManager = CombatEngine.getInstance().getFleetManager(target.getOriginalOwner());
			if (targetFleetManager != null && targetFleetManager.getGoal() == FleetGoal.ESCAPE) {
				// Against an escaping fleet, anywhere in the target's rear half counts as behind.
				if (shipsFacing < 0) behind = true;
			}

			
			{
				boolean smaller = ship.getHullSize().ordinal() < target.getHullSize().ordinal() && 
						(!target.getVariant().isNonCombat() || unarmed);
				boolean slower = CombatAIUtils.getCruiseSpeedWithPhase(target) < ship.getEngineController().getEffectiveMaxSpeed() + 30;
				
				boolean enemyVeryInsecure = target.getFluxTracker().isOverloadedOrVenting() && ((target.getFluxTracker().getOverloadTimeRemaining() > 3f) ||
									target.getFluxTracker().getTimeToVent() > 4f) ||
									target.isPhased() && target.getFluxLevel() > 0.8f;
				
				// The armor margin needs averaged armor above three times averaged hard flux and
				// above 33 per hull size ordinal of the target. It is never present in an
				// emergency.
				boolean hasArmorMargin = avgArmor > hardFlux * 3f && avgArmor > 33f * target.getHullSize().ordinal() && !emergency;
				
				// Only non-aggressive, non-reckless ships, or any ship in emergency, get here.
				// They must also be smaller than a target that they can catch, one that is not in
				// trouble.
				if ((!personalityIsAggressive && !personalityIsReckless || emergency) && !behind && !hasPhaseCloak && !fleetEscaping && 
						!target.isFighter() && smaller && !enemyVeryInsecure && slower && !hasArmorMargin) {
				
					// back off when allies engaging the same target are, on average, much farther from it than we are
					CombatFleetManager ownFleetManager = CombatEngine.getInstance().getFleetManager(ship.getOriginalOwner());
					if (ownFleetManager != null) {
						float distToOther = 0;
						float totalWeight = 0f;
						
						for (CombatFleetManager.DeployedEntry e : ownFleetManager.getDeployed()) {
							Ship curr = e.getShip();
							if (curr == null || curr == ship) continue;
							if (curr.isHulk()) continue;
							if (curr.isFighter()) continue;
							
							Ship otherTarget = findTargetShip(curr);
							if (otherTarget != null && otherTarget != target) continue;
							if (curr.isNonCombat(true)) continue;
							
							if (CombatAIUtils.isIgnored(curr, ship)) continue;
							
							float thisDist = Utils.distance(target.getLocation(), curr.getLocation());

							float weight = CombatAIUtils.getCombatWeight(curr);
							
							// Allies beyond 7500 are skipped after their weight is computed, so
							// they add nothing to the average.
							if (thisDist > 7500) continue;
							
							// Each ally adds its distance past its own engagement range, weighted
							// by combat weight, giving a weighted mean after the division below.
							distToOther += (thisDist - getEngagementRange(personality, curr)) * weight;
							totalWeight += weight;
						}
						
						float distToUs = Utils.distance(target.getLocation(), ship.getLocation());
						distToUs -= getEngagementRange(personality, ship);
						
						float gap = 300f;
						if (personalityIsCautious) gap = 100f;
						if (personalityIsTimid) gap = 10f;
						
						// if we don't have a shield or phase cloak, don't keep backing off as long
						if (!hasShield && !hasPhaseCloak) {
							gap *= 0.5f;
						}
						
						if (totalWeight > 0) {
							distToOther /= totalWeight;
							
							// Example: gap 300, allies average 900, we are at 400: 900 - 400 = 500
							// > 300 and 900 > 300, so BACK_OFF is set.
							if (distToOther - distToUs > gap && distToOther > gap) {
								aiFlags.setFlag(AIFlags.BACK_OFF, 1f);
							}
						}
					}
				}
			}
			
			Ship mainTarget = target;
			// A fighter target is replaced by its carrier, so the border check below looks at the
			// ship that launched it.
			if (target != null && target.isFighter() && target.getWing() != null && target.getWing().getSourceShip() != null) {
				mainTarget = target.getWing().getSourceShip();
			}
			
			if (CombatEngine.getInstance().getVeryRecentCornerCheeseTargets().contains(mainTarget)) {
				float extraRange = 0f;
				// Extra range is the longest wing range beyond 1500, e.g. wing range 2000 raises
				// the minimum to 4200. It applies only while the carrier has CR above zero.
				if (!mainTarget.getLaunchBays().isEmpty() && mainTarget.getCurrentCR() > 0) {
					for (LaunchBay bay : mainTarget.getLaunchBays()) {
						if (bay.getWing() == null) continue;
						extraRange = Math.max(extraRange, bay.getWing().getRange() - 1500f);
					}
				}
				
				aiFlags.setFlag(AIFlags.BACK_OFF, 1f);
				aiFlags.setFlag(AIFlags.BACK_OFF_MIN_RANGE, 1f, new Float(3700f + extraRange));
				aiFlags.setFlag(AIFlags.STANDING_OFF_VS_SHIP_ON_MAP_BORDER, 1f);
			}
		}
		
	}
	
	/**
	 * Priority is the explicit ship target, then a Ship stored as MANEUVER_TARGET, then the
	 * nearest enemy.
	 */
	protected Ship findTargetShip(Ship ship) {
		if (ship.getShipTarget() != null) {
			return ship.getShipTarget();
		} else {
			Object target =  ship.getAIFlags().getCustom(ShipwideAIFlags.AIFlags.MANEUVER_TARGET);
			if (target instanceof Ship) {
				return (Ship) target;
			}
			return CombatAIUtils.findNearestEnemy(ship, true);
		}
	}
	
	/**
	 * Uses the preferred range of a BasicShipAI's attack AI when one exists, otherwise the range
	 * from the given profile for that ship.
	 */
	public static float getEngagementRange(ShipAIProfile personality, Ship ship) {
		if (ship.getAI() instanceof BasicShipAI) {
			BasicShipAI ai = (BasicShipAI)ship.getAI();
			if (ai.getAttackAI() != null) {
				return ai.getAttackAI().getPreferredRange();
			}
		}
		return personality.getRangeProfile(ship).getRange();
	}
}
