/*
 * Stand-in for the engine's FleetData, outside this fragment: plain state with the fields that
 * the campaign save serializer names (the members, the commander), the fleet's cargo, and the
 * members the fragment calls. A sync hands the members their fleet data again.
 */
package com.fs.starfarer.campaign.fleet;

import com.fs.starfarer.api.fleet.FleetDataAPI;
import com.fs.starfarer.api.fleet.FleetMemberAPI;
import com.fs.starfarer.rpg.Person;
import com.fs.util.DoNotObfuscate;

import java.util.ArrayList;
import java.util.List;

public class FleetData implements FleetDataAPI, DoNotObfuscate {
	protected List<FleetMember> members = new ArrayList<FleetMember>();
	protected String namePrefix;
	protected String nameSourceFactionId;
	protected Person commander;
	protected CampaignFleet fleet;
	protected List officers;
	protected boolean needsSync;
	protected boolean onlySyncMemberLists;

	private CargoData cargo = new CargoData();

	public FleetData(CampaignFleet fleet) {
		this.fleet = fleet;
	}

	public void addFleetMember(FleetMember member) {
		members.add(member);
		needsSync = true;
	}

	public List<FleetMember> getMembers() {
		return members;
	}

	public List<FleetMemberAPI> getMembersListCopy() {
		return new ArrayList<FleetMemberAPI>(members);
	}

	public void setSyncNeeded() {
		needsSync = true;
	}

	public void syncIfNeeded() {
		if (!needsSync) return;
		for (FleetMember member : members) {
			member.setFleetData(this);
		}
		needsSync = false;
	}

	public CargoData getCargo() {
		return cargo;
	}

	public void setCargo(CargoData cargo) {
		this.cargo = cargo;
	}

	public void setCommander(Person commander) {
		this.commander = commander;
	}

	public Person getCommander() {
		return commander;
	}
}
