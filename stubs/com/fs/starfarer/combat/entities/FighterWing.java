/*
 * Stand-in for the combat engine's fighter wing: its members, the carrier that launched it and its
 * spec. The first member is the leader.
 */
package com.fs.starfarer.combat.entities;

import com.fs.starfarer.loading.specs.FighterWingSpec;

import java.util.ArrayList;
import java.util.List;

public class FighterWing {
	private List<Ship> members = new ArrayList<Ship>();
	private Ship sourceShip;
	private FighterWingSpec spec;

	public FighterWing(Ship sourceShip, FighterWingSpec spec) {
		this.sourceShip = sourceShip;
		this.spec = spec;
	}

	public void addMember(Ship member) {
		members.add(member);
		member.setWing(this);
	}
	public List<Ship> getMembers() {
		return members;
	}
	public Ship getSourceShip() {
		return sourceShip;
	}
	public boolean isCarrierAlive() {
		return sourceShip != null && !sourceShip.isHulk();
	}
	public boolean isLeader(Ship ship) {
		return !members.isEmpty() && members.get(0) == ship;
	}
	public FighterWingSpec getSpec() {
		return spec;
	}
	public float getRange() {
		return spec.getRange();
	}
}
