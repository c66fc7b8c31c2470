/*
 * Holds one side's fleet for a battle setup: a side number, optional name and title, and an
 * ordered list of members. Every member it builds itself is tagged with the roster's side at the
 * time it is added. Members are read back through the live list, and their deployment points are
 * summed.
 */
package com.fs.starfarer.combat;

import com.fs.starfarer.api.fleet.FleetMemberType;
import com.fs.starfarer.campaign.fleet.FleetMember;

import java.util.ArrayList;
import java.util.List;

public class FleetRoster {
	private String name = null;
	private int side;
	private List<FleetMember> members = new ArrayList<FleetMember>();
	private String title = null;
	/**
	 * Delegates with a null name, so getName returns null until setName is called.
	 */
	public FleetRoster(int side) {
		this(side, null);
	}
	
	public FleetRoster(int side, String name) {
		this.name = name;
		this.side = side;
	}
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	
	/**
	 * A member not in the list is ignored. Otherwise the flag is set on the matching entry and
	 * cleared on every other one, so at most one member ends up flagship.
	 */
	public void setFlagship(FleetMember member) {
		if (!members.contains(member)) return;
		for (FleetMember m : members) {
			if (m == member) {
				m.setFlagship(true);
			} else {
				m.setFlagship(false);
			}
		}
	}

	/**
	 * Uses the side value current at this call; a later setSide does not retag members already
	 * added.
	 */
	public void addMember(String specId, FleetMemberType type) {
		members.add(new FleetMember(side, specId, type));
	}
	
	public void addMember(String specId, FleetMemberType type, boolean flagship) {
		addMember(specId, null, type, flagship);
	}
	
	public FleetMember addMember(String specId, String shipName, FleetMemberType type, boolean flagship) {
		FleetMember m = new FleetMember(side, specId, type, shipName);
		m.setFlagship(flagship);
		members.add(m);
		return m;
	}
	
	public void addMember(FleetMember member) {
		members.add(member);
	}
	
	/**
	 * Returns the internal list itself, so callers' changes alter the roster.
	 */
	public List<FleetMember> getMembers() {
		return members;
	}
	public int getSide() {
		return side;
	}
	public void setSide(int side) {
		this.side = side;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	
	/**
	 * An empty roster gives 0.
	 */
	public int getTotalDeploymentCost() {
		int total = 0;
		for (FleetMember m : members) {
			total += m.getDeploymentPointsCost();
		}
		return total;
	}

}
