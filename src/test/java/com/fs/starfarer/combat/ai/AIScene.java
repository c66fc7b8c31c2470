/*
 * Builds a small battle for the AI tests. The constructor makes a fresh CombatEngine the static
 * instance and registers the "test" and "wing" hull variants. ship() then places each ship, adds
 * it to that engine and deploys it for its side. entry, context and commands read back what a test
 * needs: the ship's deployed entry, a maneuver context built on the ship's own flag object, and
 * the types of the commands it issued. Ships should come from the same scene whose engine was made
 * the instance.
 */
package com.fs.starfarer.combat.ai;

import com.fs.starfarer.api.combat.ShipAPI.HullSize;
import com.fs.starfarer.api.fleet.FleetMemberType;
import com.fs.starfarer.campaign.fleet.FleetMember;
import com.fs.starfarer.combat.CombatEngine;
import com.fs.starfarer.combat.CombatFleetManager.DeployedEntry;
import com.fs.starfarer.combat.ai.attack.AttackAIModule;
import com.fs.starfarer.combat.ai.movement.maneuvers.Maneuver.ManeuverContext;
import com.fs.starfarer.combat.entities.Ship;
import com.fs.starfarer.loading.SpecStore;
import com.fs.starfarer.loading.specs.HullVariantSpec;
import com.fs.starfarer.loading.specs.ShipHullSpec;

import java.util.ArrayList;
import java.util.List;

/**
 * A small hand-made battle for the AI tests: a fresh engine, ships placed on it and deployed.
 */
public class AIScene {
	public final CombatEngine engine = new CombatEngine();

	public AIScene() {
		// The instance is set before any ship exists, so code that reaches the engine through the
		// static instance sees this scene's engine.
		CombatEngine.setInstance(engine);
		for (String id : new String[] {"test", "wing"}) {
			SpecStore.putSpec(HullVariantSpec.class, id, new HullVariantSpec(id, new ShipHullSpec(id, 5)));
		}
	}

	/**
	 * A ship of the side at (x, y), radius 50, top speed 200, deployed with the given strength.
	 */
	public Ship ship(HullSize size, int owner, float x, float y, float strength) {
		Ship ship = new Ship(size, owner, 50f, 200f);
		ship.getLocation().set(x, y);
		// A turn acceleration of 60 is the figure the braking arithmetic in the engine tests
		// relies on.
		ship.getStats().getTurnAcceleration().setBaseValue(60f);
		engine.addObject(ship);
		// The pending add is run at once, so the ship is in the engine before it is deployed.
		engine.executeAdds();
		// Every ship is deployed as a member of the "test" hull, whatever its size; strength goes
		// to the deployed entry.
		engine.getFleetManager(owner).addDeployed(new FleetMember(owner, "test", FleetMemberType.SHIP), ship, strength);
		return ship;
	}

	public DeployedEntry entry(Ship ship) {
		return engine.getFleetManager(ship.getOwner()).getDeployedFleetMember(ship);
	}

	public static ManeuverContext context(Ship ship, ThreatTracker threats, AttackAIModule attack) {
		return new ManeuverContext(ship.getAIFlags(), threats, new AIEvaluation(ship), attack);
	}

	/**
	 * Keeps only the command types, in issue order, so tests can compare them with a plain list.
	 */
	public static List<Ship.ShipCommandType> commands(Ship ship) {
		List<Ship.ShipCommandType> types = new ArrayList<Ship.ShipCommandType>();
		for (Ship.ShipCommand c : ship.getCommands()) {
			types.add(c.type);
		}
		return types;
	}
}
