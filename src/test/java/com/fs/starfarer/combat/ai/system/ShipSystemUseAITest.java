/*
 * Checks where ShipSystemUseAI lands a frigate's jump system. A retreating ship jumps along its
 * facing, an unthreatened one jumps to a distant task, one in danger jumps to a safe point on an
 * escape ring, and one with a target jumps offensively at a retreating or flanked enemy. The
 * constructor sets the map and gives the ship its system before building the AI. The AI shares the
 * ThreatTracker and MovementController with the test, so their fields can be set directly. tick
 * clears the commands, advances 0.5 s and returns the point sent with USE_SYSTEM, or null when
 * nothing was issued.
 */
package com.fs.starfarer.combat.ai.system;

import static org.junit.jupiter.api.Assertions.*;

import com.fs.starfarer.api.combat.ShipAPI.HullSize;
import com.fs.starfarer.api.combat.ShipwideAIFlags.AIFlags;
import com.fs.starfarer.combat.CombatFleetManager.DeployedEntry;
import com.fs.starfarer.combat.ai.AIScene;
import com.fs.starfarer.combat.ai.ThreatTracker;
import com.fs.starfarer.combat.ai.attack.AttackAIModule;
import com.fs.starfarer.combat.ai.movement.MovementController;
import com.fs.starfarer.combat.entities.Ship;
import com.fs.starfarer.combat.entities.Ship.ShipCommandType;
import com.fs.starfarer.combat.map.BattleMap;
import com.fs.starfarer.combat.systems.ShipSystemCore;
import com.fs.starfarer.combat.tasks.CombatTask;
import com.fs.starfarer.combat.tasks.FleetMemberOrders;
import com.fs.starfarer.loading.specs.ShipSystemSpec;
import com.fs.starfarer.prototype.Utils;

import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.lwjgl.util.vector.Vector2f;

/**
 * A frigate of radius 50 at the centre of a 10000-wide map, with a jump system of range 1500 and
 * random range 200: escapes land 1750 away, and enemies keep landings 850 clear of themselves.
 */
public class ShipSystemUseAITest {
	private AIScene scene = new AIScene();
	private Ship ship = scene.ship(HullSize.FRIGATE, 0, 0f, 0f, 5f);
	private ThreatTracker threats = new ThreatTracker();
	private MovementController movement = new MovementController(ship, null, AIScene.context(ship, threats, null));
	private ShipSystemCore system;
	private ShipSystemUseAI ai;

	public ShipSystemUseAITest() {
		BattleMap map = new BattleMap();
		map.setBounds(-5000f, 5000f, -5000f, 5000f);
		scene.engine.setCombatMap(map);
		ShipSystemSpec spec = new ShipSystemSpec("jump");
		spec.setRange(1500f, 200f);
		system = new ShipSystemCore(ship, spec);
		ship.setSystem(system);
		ai = new ShipSystemUseAI(ship, ship.getAIFlags(), threats, new AttackAIModule(800f, 600f), movement);
	}

	private Vector2f tick(Ship target) {
		// Clearing first means each tick reports only its own command.
		ship.getCommands().clear();
		ai.advance(0.5f, null, null, target);
		// Any command that is issued must be the single USE_SYSTEM, and its parameter is the
		// landing point.
		if (ship.getCommands().isEmpty()) return null;
		assertEquals(Arrays.asList(ShipCommandType.USE_SYSTEM), AIScene.commands(ship));
		return (Vector2f) ship.getCommands().get(0).param;
	}

	@Test
	public void aRetreatingShipJumpsAlongItsFacing() {
		ship.setRetreating(true, false);
		movement.setDesiredFacing(90f);
		Vector2f to = tick(null);
		assertEquals(0f, to.x, 0.01f);
		// The jump lands 1500 along facing 90, the system range without its random part.
		assertEquals(1500f, to.y, 0.01f);
	}

	@Test
	public void aShipUnderNoThreatJumpsToItsDistantTask() {
		CombatTask task = new CombatTask(CombatTask.CombatTaskType.CAPTURE, new CombatTask.TaskTarget() {
			public Vector2f getLocation() {
				return new Vector2f(3000f, 2000f);
			}
			public int getOwner() {
				return 100;
			}
			public DeployedEntry getAsDFM() {
				return null;
			}
		});
		scene.engine.getFleetManager(0).getTaskManager(false).setOrders(scene.entry(ship),
				new FleetMemberOrders(FleetMemberOrders.FleetOrderType.CARRY_OUT_COMBAT_TASK, task));
		// The landing is the task point itself, about 3606 from the ship.
		assertEquals(new Vector2f(3000f, 2000f), tick(null));
	}

	@Test
	public void inDangerItEscapesToTheFirstSafePointOfTheRing() {
		// The enemy sits at heading 0, exactly on the 1750 escape ring.
		scene.ship(HullSize.FRIGATE, 1, 1750f, 0f, 5f);
		threats.inDanger = true;
		Vector2f to = tick(null);
		Vector2f expected = Utils.getUnitVector(30f);
		// At 30 degrees the landing is 2 * 1750 * sin 15, about 906, from the enemy, outside its
		// 850 clearance.
		expected.scale(1750f);
		assertEquals(0f, Utils.getDistance(expected, to), 0.1f);
	}

	@Test
	public void hullLostSinceTheLastTickCountsAsDanger() {
		threats.dangerLevel = 1f;
		// A danger level of 1 alone gives no jump.
		assertNull(tick(null));
		// Losing hull between two ticks is what triggers the jump.
		ship.setHitpoints(500f);
		assertNotNull(tick(null));
	}

	@Test
	public void neverWhileCoolingDownOrOutOfCharges() {
		threats.inDanger = true;
		// The cooldown and ammo checks follow the same pattern as in the proximity system.
		system.getChargeTracker().startCooldown(5f);
		assertNull(tick(null));
		system.getChargeTracker().advance(false, 5f);
		system.setAmmo(0);
		assertNull(tick(null));
	}

	@Test
	public void itPursuesARetreatingTargetToAPointClearOfItsHull() {
		Ship target = scene.ship(HullSize.CRUISER, 1, 2000f, 0f, 15f);
		target.setCollisionRadius(200f);
		target.setRetreating(true, false);
		// The PURSUING flag is set with a value of 1 so the target counts as being pursued.
		ship.getAIFlags().setFlag(AIFlags.PURSUING, 1f);
		// 2000 - 50 - 200 - 150: the two hulls end 150 apart
		assertEquals(new Vector2f(1600f, 0f), tick(target));
	}

	@Test
	public void itFlanksATargetOnlyOnTheSideOfItsOtherEnemies() {
		Ship target = scene.ship(HullSize.DESTROYER, 1, 1200f, 0f, 10f);
		// The target faces back toward the ship.
		target.setFacing(180f);
		// the flank point at (1200, -650) would have this enemy right across the target
		scene.ship(HullSize.FRIGATE, 1, 700f, 1400f, 5f);
		Vector2f to = tick(target);
		// The landing falls within 50, the ship's own radius, of the flank point on the far side.
		assertTrue(Utils.getDistance(to, new Vector2f(1200f, 650f)) <= 50.01f);
		assertSame(target, ship.getShipTarget());
		// three seconds must pass before the next offensive use
		assertNull(tick(target));
	}
}
