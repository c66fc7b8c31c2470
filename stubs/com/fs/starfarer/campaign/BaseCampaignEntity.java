/*
 * Stand-in for the campaign engine's base of every entity on the campaign map: location,
 * containing location, faction, memory and market, as set.
 */
package com.fs.starfarer.campaign;

import com.fs.starfarer.api.campaign.FactionAPI;
import com.fs.starfarer.api.campaign.LocationAPI;
import com.fs.starfarer.api.campaign.SectorEntityToken;
import com.fs.starfarer.api.campaign.econ.MarketAPI;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;
import com.fs.starfarer.campaign.rules.Memory;

import org.lwjgl.util.vector.Vector2f;

public class BaseCampaignEntity implements SectorEntityToken {
	protected Vector2f location = new Vector2f();
	protected LocationAPI containingLocation;
	protected FactionAPI faction;
	protected MemoryAPI memory = new Memory();
	protected MarketAPI market;

	public Vector2f getLocation() { return location; }
	public LocationAPI getContainingLocation() { return containingLocation; }
	public void setContainingLocation(LocationAPI loc) { this.containingLocation = loc; }
	public FactionAPI getFaction() { return faction; }
	public void setFaction(FactionAPI faction) { this.faction = faction; }
	public MemoryAPI getMemory() { return memory; }
	public MarketAPI getMarket() { return market; }
	public void setMarket(MarketAPI market) { this.market = market; }
}
