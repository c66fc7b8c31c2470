/*
 * Stand-in for the campaign engine's fleet on the map: plain state with the fields that the
 * campaign save serializer names (its members and cargo live in its FleetData), and the members
 * the fragment calls. Fleets of hostile factions are hostile to each other.
 */
package com.fs.starfarer.campaign.fleet;

import com.fs.starfarer.api.campaign.CampaignFleetAPI;
import com.fs.starfarer.api.characters.AbilityPlugin;
import com.fs.starfarer.api.fleet.FleetMemberAPI;
import com.fs.starfarer.campaign.BaseCampaignEntity;
import com.fs.starfarer.campaign.Faction;
import com.fs.starfarer.campaign.accidents.AccidentManager;
import com.fs.starfarer.rpg.Person;

import java.util.ArrayList;
import java.util.List;

import org.lwjgl.util.vector.Vector2f;

/**
 * Members, cargo and commander go to a FleetData built around this fleet; getMembers returns a new
 * list each call, and getFlagship returns the first flagged member or null.
 */
public class CampaignFleet extends BaseCampaignEntity implements CampaignFleetAPI {
	private boolean playerFleet;
	private boolean inHyperspaceTransition;

	protected boolean stationMode;
	protected String nullAIActionText;
	protected boolean reportedSpawned;
	protected FleetData fleetData = new FleetData(this);
	protected Vector2f moveDestination;
	protected boolean moveOverride;
	protected boolean noCombat;
	protected Object fleetView;
	protected float facing;
	protected Object movementModule;
	protected Object facingModule;
	protected float largestShipSize;
	protected String name;
	protected Object stats;
	protected Object interactionTarget;
	protected AccidentManager accidentManager = new AccidentManager();
	protected Object logistics;
	protected boolean isInJumpTransition;
	protected boolean inHyperspaceTransitionWarpOutStage;
	protected Object aiMode;
	protected boolean noFactionInName;
	protected Object battle;
	protected float desiredFacing;
	protected boolean wasOutOfSupplies;
	protected boolean wasOutOfCrew;
	protected boolean noCombatPulse;
	protected List despawnListeners;
	protected boolean fadeAndExpire;

	private Object orbit;
	private float noEngaging;

	public CampaignFleet(Faction faction, boolean playerFleet) {
		this.faction = faction;
		this.playerFleet = playerFleet;
	}

	public CampaignFleet(Faction faction) {
		this(faction, false);
	}

	public boolean isInHyperspaceTransition() {
		return inHyperspaceTransition;
	}

	public void setInHyperspaceTransition(boolean inHyperspaceTransition) {
		this.inHyperspaceTransition = inHyperspaceTransition;
	}

	public boolean isPlayerFleet() {
		return playerFleet;
	}

	public void addFleetMember(FleetMember member) {
		fleetData.addFleetMember(member);
	}

	public FleetMember getFlagship() {
		for (FleetMember member : fleetData.getMembers()) {
			if (member.isFlagship()) return member;
		}
		return null;
	}

	public List<FleetMemberAPI> getMembers() {
		return new ArrayList<FleetMemberAPI>(fleetData.getMembers());
	}

	/**
	 * Only two Faction instances can be hostile, since any other FactionAPI type on either side
	 * gives false, and only this fleet's faction's relationships are read.
	 */
	public boolean isHostileTo(CampaignFleetAPI other) {
		if (!(faction instanceof Faction) || !(other.getFaction() instanceof Faction)) return false;
		return ((Faction) faction).isHostileTo((Faction) other.getFaction());
	}

	/** The stand-in fleet has no abilities. */
	public AbilityPlugin getAbility(String id) {
		return null;
	}

	public FleetData getFleetData() {
		return fleetData;
	}

	public CargoData getCargo() {
		return fleetData.getCargo();
	}

	public AccidentManager getAccidentManager() {
		return accidentManager;
	}

	public void setCommander(Person commander) {
		fleetData.setCommander(commander);
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNoEngaging(float noEngaging) {
		this.noEngaging = noEngaging;
	}

	public Object getBattle() {
		return battle;
	}

	public Object getOrbit() {
		return orbit;
	}
}
