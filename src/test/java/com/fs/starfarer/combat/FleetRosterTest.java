/*
 * Checks that a fleet roster stamps each new member with the side that is current when it is
 * added, keeps one flagship among its own members, and sums their deployment-point costs. Hull
 * variant specs for every id used, including the stray member's, are put into SpecStore before any
 * member is built.
 */
package com.fs.starfarer.combat;

import static org.junit.jupiter.api.Assertions.*;

import com.fs.starfarer.api.fleet.FleetMemberType;
import com.fs.starfarer.campaign.fleet.FleetMember;
import com.fs.starfarer.loading.SpecStore;
import com.fs.starfarer.loading.specs.HullVariantSpec;
import com.fs.starfarer.loading.specs.ShipHullSpec;

import org.junit.jupiter.api.Test;

public class FleetRosterTest {

	@Test
	public void membersTakeTheSideHaveOneFlagshipAndSumTheirCost() {
		for (String id : new String[] {"scout", "picket", "stranger"}) {
			SpecStore.putSpec(HullVariantSpec.class, id, new HullVariantSpec(id, new ShipHullSpec(id, 5)));
		}
		FleetRoster roster = new FleetRoster(1, "Raiders");
		FleetMember first = roster.addMember("scout", "scout_Assault", FleetMemberType.SHIP, true);
		// The side changes between the two adds, so the first member keeps owner 1 and only the
		// later member gets 2.
		roster.setSide(2);
		FleetMember second = roster.addMember("picket", "picket_Standard", FleetMemberType.SHIP, false);
		assertEquals(1, first.getOwner());
		assertEquals(2, second.getOwner());

		roster.setFlagship(second);
		assertFalse(first.isFlagship());
		assertTrue(second.isFlagship());
		// A member built outside the roster is not taken as flagship, so the earlier choice
		// stands.
		roster.setFlagship(new FleetMember(2, "stranger", FleetMemberType.SHIP));
		assertTrue(second.isFlagship());

		first.setDeploymentPointsCost(5);
		second.setDeploymentPointsCost(3);
		assertEquals(8, roster.getTotalDeploymentCost());
		// A roster with no members sums to zero.
		assertEquals(0, new FleetRoster(0).getTotalDeploymentCost());
	}
}
