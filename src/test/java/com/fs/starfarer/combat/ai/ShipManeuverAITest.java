/*
 * Exercises how ShipManeuverAI chooses a maneuver for a destroyer of side 0 at the origin: under
 * fleet orders, with no orders, and for a fighter in a carrier's wing. It also runs one end-to-end
 * case in which BasicShipAI steers and fires over twenty engine frames. Orders go to the side-0
 * task manager against the ship's deployed entry, and objectives are anonymous targets of owner
 * 100 with no deployed entry. chooseManeuver returns a choice holding maneuver, priority and
 * target, or null. Along the way it sets AI flags, retreat state or holding, which the tests then
 * check.
 */
package com.fs.starfarer.combat.ai;

import static org.junit.jupiter.api.Assertions.*;

import com.fs.starfarer.api.combat.DamageType;
import com.fs.starfarer.api.combat.ShipAPI.HullSize;
import com.fs.starfarer.api.combat.WeaponAPI.WeaponSize;
import com.fs.starfarer.api.combat.WeaponAPI.WeaponType;
import com.fs.starfarer.api.combat.ShipwideAIFlags.AIFlags;
import com.fs.starfarer.api.fleet.FleetMemberType;
import com.fs.starfarer.api.loading.ProjectileSpawnType;
import com.fs.starfarer.campaign.fleet.FleetMember;
import com.fs.starfarer.combat.CombatFleetManager.DeployedEntry;
import com.fs.starfarer.combat.ShapeHolder.DamageInstance;
import com.fs.starfarer.combat.ai.attack.AttackAIModule;
import com.fs.starfarer.combat.ai.movement.maneuvers.EscortTargetManeuverV3;
import com.fs.starfarer.combat.ai.movement.maneuvers.Maneuver.ManeuverContext;
import com.fs.starfarer.combat.ai.movement.maneuvers.MoveToLocationManeuver;
import com.fs.starfarer.combat.ai.movement.maneuvers.RetreatManeuver;
import com.fs.starfarer.combat.entities.FighterWing;
import com.fs.starfarer.combat.entities.Ship;
import com.fs.starfarer.combat.systems.AttachmentPoint;
import com.fs.starfarer.combat.systems.Weapon;
import com.fs.starfarer.combat.tasks.CombatTask;
import com.fs.starfarer.combat.tasks.CombatTask.CombatTaskType;
import com.fs.starfarer.combat.tasks.FleetMemberOrders;
import com.fs.starfarer.combat.tasks.FleetMemberOrders.FleetOrderType;
import com.fs.starfarer.loading.specs.BaseWeaponSpec;
import com.fs.starfarer.loading.specs.FighterWingSpec;
import com.fs.starfarer.loading.specs.ProjectileSpec;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.lwjgl.util.vector.Vector2f;

public class ShipManeuverAITest {
	private AIScene scene = new AIScene();
	private Ship ship = scene.ship(HullSize.DESTROYER, 0, 0f, 0f, 10f);
	private ManeuverContext context = AIScene.context(ship, new ThreatTracker(), new AttackAIModule(800f, 600f));

	private ShipManeuverAI ai() {
		return new ShipManeuverAI(ship, null, null, context);
	}

	private void order(FleetOrderType type, CombatTask task) {
		// The orders are bound to this ship's deployed entry, so the AI finds them through its own
		// entry.
		scene.engine.getFleetManager(0).getTaskManager(false).setOrders(scene.entry(ship), new FleetMemberOrders(type, task));
	}

	/**
	 * A neutral objective at the point.
	 */
	private CombatTask task(CombatTaskType type, final float x, final float y) {
		return new CombatTask(type, new CombatTask.TaskTarget() {
			public Vector2f getLocation() {
				return new Vector2f(x, y);
			}
			public int getOwner() {
				return 100;
			}
			public DeployedEntry getAsDFM() {
				return null;
			}
		});
	}

	@Test
	public void theShipAITurnsThrustsAndFiresAtAnEnemyOverEngineFrames() {
		// The enemy lies at heading 90 from the origin, so reaching it needs a left turn that
		// raises the facing.
		Ship enemy = scene.ship(HullSize.FRIGATE, 1, 0f, 900f, 5f);
		ship.getStats().getAcceleration().setBaseValue(100f);
		ship.getStats().getMaxTurnRate().setBaseValue(60f);
		// A beam that deals 100 energy damage per hit.
		ProjectileSpec spec = new ProjectileSpec("pulse", ProjectileSpawnType.BEAM, new DamageInstance(100f, false, DamageType.ENERGY, null));
		spec.setMotion(1000f, 1000f, 20f, 10f, 0.2f);
		Weapon weapon = new Weapon(new BaseWeaponSpec("gun"), WeaponType.ENERGY, WeaponSize.MEDIUM);
		weapon.mount(ship, new AttachmentPoint(), 360f, 180f);
		weapon.setProjectileSpec(spec);
		weapon.setCooldown(0.5f);
		// From here the engine's own frames drive the AI; the test only advances time.
		ship.setAI(new BasicShipAI(ship));
		List<Ship.ShipCommandType> given = new ArrayList<Ship.ShipCommandType>();
		// Twenty frames of 0.1 make two seconds. Commands are read after every frame and pooled,
		// so the checks cover the whole run rather than the last frame.
		for (int i = 0; i < 20; i++) {
			scene.engine.advance(0.1f);
			given.addAll(AIScene.commands(ship));
		}
		assertTrue(given.contains(Ship.ShipCommandType.ACCELERATE));
		assertTrue(given.contains(Ship.ShipCommandType.TURN_LEFT));
		assertTrue(ship.getFacing() > 30f);
		assertTrue(enemy.getHitpoints() < 1000f);
	}

	@Test
	public void retreatOrderRetreatsAtPriorityThree() {
		order(FleetOrderType.RETREAT, null);
		// With a retreat order, no task target is needed.
		ShipManeuverAI.ManeuverChoice choice = ai().chooseManeuver();
		assertTrue(choice.maneuver instanceof RetreatManeuver);
		assertEquals(3f, choice.priority);
		// Choosing the maneuver is itself what marks the ship as retreating.
		assertTrue(ship.isRetreating());
	}

	@Test
	public void distantObjectiveIsApproachedAndMarkedAsDestination() {
		// The objective is 5000 straight ahead.
		order(FleetOrderType.CARRY_OUT_COMBAT_TASK, task(CombatTaskType.CAPTURE, 5000f, 0f));
		ShipManeuverAI.ManeuverChoice choice = ai().chooseManeuver();
		assertTrue(choice.maneuver instanceof MoveToLocationManeuver);
		assertEquals(1f, choice.priority);
		// The destination flag holds the objective point itself.
		assertEquals(new Vector2f(5000f, 0f), ship.getAIFlags().getCustom(AIFlags.MOVEMENT_DEST));
	}

	@Test
	public void defenderNearItsObjectiveHoldsWhileAnEnemyIsNear() {
		// The enemy is at 2500 and the objective at 1500, so the ship is 1500 from the objective
		// and the enemy 1000 beyond it.
		scene.ship(HullSize.FRIGATE, 1, 2500f, 0f, 5f);
		order(FleetOrderType.CARRY_OUT_COMBAT_TASK, task(CombatTaskType.DEFEND, 1500f, 0f));
		ShipManeuverAI ai = ai();
		// A null choice here means the ship holds rather than moves.
		assertNull(ai.chooseManeuver());
		assertTrue(ai.isHolding());
		assertFalse(ship.getAIFlags().hasFlag(AIFlags.MOVEMENT_DEST));
		assertEquals(3000f, context.getMaxTargetRange());
	}

	@Test
	public void interceptCloseToTheTaskTargetsTheEngagementShip() {
		Ship enemy = scene.ship(HullSize.FRIGATE, 1, 2000f, 0f, 5f);
		CombatTask task = task(CombatTaskType.INTERCEPT, 2000f, 0f);
		// The engagement target is the enemy's deployed entry, and the objective point is where
		// the enemy stands.
		task.setEngagementTarget(scene.entry(enemy));
		order(FleetOrderType.CARRY_OUT_COMBAT_TASK, task);
		ShipManeuverAI.ManeuverChoice choice = ai().chooseManeuver();
		assertSame(enemy, choice.target);
		// The choice names a target but carries no maneuver.
		assertNull(choice.maneuver);
	}

	@Test
	public void carrierStrikeStopsShortAtItsWingRange() {
		// One wing of range 2000 in a single launch bay.
		FighterWingSpec spec = new FighterWingSpec();
		spec.setRange(2000f);
		ship.setCarrier(true);
		ship.getLaunchBays().add(new com.fs.starfarer.combat.entities.ship.LaunchBays.LaunchBay(new FighterWing(ship, spec)));
		order(FleetOrderType.CARRY_OUT_COMBAT_TASK, task(CombatTaskType.STRIKE, 5000f, 0f));
		ShipManeuverAI.ManeuverChoice choice = ai().chooseManeuver();
		// The first call stops at 3200, that is 1800 short of the target at 5000: the wing range
		// of 2000 less a buffer of 200.
		assertEquals(new Vector2f(3200f, 0f), ((MoveToLocationManeuver) choice.maneuver).getDestination());
		assertTrue(ship.getAIFlags().hasFlag(AIFlags.MAINTAINING_STRIKE_RANGE));
		// with the flag on, the buffer widens to 600
		choice = ai().chooseManeuver();
		assertEquals(new Vector2f(3600f, 0f), ((MoveToLocationManeuver) choice.maneuver).getDestination());
	}

	@Test
	public void withoutOrdersTheShipGoesToSupportTheAllyUnderPressure() {
		// The ally is at 4000 and the enemy at 5000, 1000 beyond it.
		Ship ally = scene.ship(HullSize.FRIGATE, 0, 4000f, 0f, 5f);
		scene.ship(HullSize.DESTROYER, 1, 5000f, 0f, 10f);
		// a fighter wing is deployed with no ship of its own
		scene.engine.getFleetManager(0).getDeployed().add(new DeployedEntry(new FleetMember(0, "wing", FleetMemberType.SHIP), null, 2f));
		ShipManeuverAI.ManeuverChoice choice = ai().chooseManeuver();
		assertEquals(2f, choice.priority);
		// The destination is the ally's position, and the ally is stored as the maneuver target.
		assertEquals(new Vector2f(4000f, 0f), ((MoveToLocationManeuver) choice.maneuver).getDestination());
		assertSame(ally, ship.getAIFlags().getCustom(AIFlags.MANEUVER_TARGET));
	}

	@Test
	public void withoutOrdersTheShipStaysWhenNoEnemyPressesAnAlly() {
		scene.ship(HullSize.FRIGATE, 0, 4000f, 0f, 5f);
		// With only an ally and no enemy deployed, no maneuver is chosen.
		assertNull(ai().chooseManeuver());
	}

	@Test
	public void wingFightersEscortACarrierPullingThemBackAndOtherwiseHaveNoChoice() {
		Ship fighter = scene.ship(HullSize.FIGHTER, 0, 100f, 0f, 1f);
		// The fighter, 100 from the carrier, joins a wing whose carrier is the test ship.
		new FighterWing(ship, new FighterWingSpec()).addMember(fighter);
		ShipManeuverAI ai = new ShipManeuverAI(fighter, null, null, AIScene.context(fighter, new ThreatTracker(), null));
		// While the carrier is not pulling its fighters back, the fighter gets no choice.
		assertNull(ai.chooseManeuver());
		ship.setPullBackFighters(true);
		ShipManeuverAI.ManeuverChoice choice = ai.chooseManeuver();
		assertTrue(choice.maneuver instanceof EscortTargetManeuverV3);
		assertSame(ship, choice.maneuver.getTarget());
	}
}
