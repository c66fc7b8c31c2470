/*
 * Stand-in for the campaign engine's base of every entity on the campaign map: location,
 * containing location, faction, memory and market, as set, and the other fields that the campaign
 * save serializer names.
 */
package com.fs.starfarer.campaign;

import com.fs.graphics.util.Fader;
import com.fs.starfarer.api.campaign.FactionAPI;
import com.fs.starfarer.api.campaign.LocationAPI;
import com.fs.starfarer.api.campaign.SectorEntityToken;
import com.fs.starfarer.api.campaign.econ.MarketAPI;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;
import com.fs.starfarer.campaign.rules.Memory;
import com.fs.util.DoNotObfuscate;

import java.util.List;
import java.util.Map;

import org.lwjgl.util.vector.Vector2f;

public class BaseCampaignEntity implements SectorEntityToken, DoNotObfuscate {
	protected Vector2f loc = new Vector2f();
	protected LocationAPI containingLocation;
	protected FactionAPI faction;
	protected MemoryAPI memory = new Memory();
	protected MarketAPI market;
	protected boolean expired;
	protected boolean freeTransfer;
	protected Object lightSource;
	protected Vector2f vel;
	protected float sensorStrength;
	protected float sensorProfile;
	protected float dropValue;
	protected Object dropRandom;
	protected float detectedRangeMod;
	protected Fader sensorContactFader;
	protected Fader sensorFader;
	protected Map customData;
	protected boolean discoverable;
	protected float discoveryXP;
	protected float salvageXP;
	protected float detectionRangeDetailsOverrideMult;
	protected Object customVisual;
	protected int owner;
	protected List scripts;

	public Vector2f getLocation() { return loc; }
	public void setLocation(float x, float y) { loc.set(x, y); }
	public LocationAPI getContainingLocation() { return containingLocation; }
	public void setContainingLocation(LocationAPI loc) { this.containingLocation = loc; }
	public FactionAPI getFaction() { return faction; }
	public void setFaction(FactionAPI faction) { this.faction = faction; }
	public MemoryAPI getMemory() { return memory; }
	public MarketAPI getMarket() { return market; }
	public void setMarket(MarketAPI market) { this.market = market; }
}
