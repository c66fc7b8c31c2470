/*
 * Lets UI code fire rules without a live interaction by wrapping an entity, or a faction-only
 * location token, in a dialog from DialogFactory. It also gathers the memories rules read, keyed
 * by scope name. Both constructors go through setup, which must set the entity before initMemory
 * reads it.
 */
package com.fs.starfarer.campaign.ui;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.InteractionDialogAPI;
import com.fs.starfarer.api.campaign.SectorEntityToken;
import com.fs.starfarer.api.campaign.econ.MarketAPI;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;
import com.fs.starfarer.api.impl.campaign.rulecmd.FireBest;
import com.fs.starfarer.campaign.BaseLocation;
import com.fs.starfarer.campaign.Faction;
import com.fs.starfarer.ui.newui.DialogPanel;

import java.util.HashMap;
import java.util.Map;

public class DialogRuleContext {
	
	private DialogPanel host;
	private InteractionDialogAPI dialog;
	private SectorEntityToken entity;
	private Map<String, MemoryAPI> memory;
	
	public DialogRuleContext(Faction faction, DialogPanel host) {
		// A location token with no location, at 0,0, carries only the faction, so rules see that
		// faction's memory.
		BaseLocation.LocationToken loc = new BaseLocation.LocationToken(null, 0, 0);
		loc.setFaction(faction.getId());
		setup(loc, host);
	}
	
	public DialogRuleContext(SectorEntityToken entity, DialogPanel host) {
		setup(entity, host);
	}
	
	private void setup(SectorEntityToken entity, DialogPanel host) {
		this.entity = entity;
		this.host = host;

		dialog = DialogFactory.createFakeDialog(entity, host);
		initMemory();
	}

	private void initMemory() {
		memory = new HashMap<String, MemoryAPI>();

		MemoryAPI localMem = entity.getMemory();
		// The local, market and sourceMarket keys are added only when the entity provides them.
		if (localMem != null) memory.put("local", localMem);

		// The faction key is always present, falling back to a new empty memory.
		if (entity.getFaction() != null) {
			memory.put("faction", entity.getFaction().getMemory());
		} else {
			memory.put("faction", Global.getFactory().createMemory());
		}
		
		MemoryAPI globalMem = Global.getSector().getMemory();
		memory.put("global", globalMem);
		MemoryAPI player = Global.getSector().getCharacterData().getMemory();
		memory.put("player", player);

		MarketAPI market = entity.getMarket();
		if (market != null) {
			memory.put("market", market.getMemory());
		}

		// $sourceMarket holds a market id; an id the economy does not know adds nothing.
		if (localMem != null && localMem.contains("$sourceMarket")) {
			String sourceMarketId = localMem.getString("$sourceMarket");
			MarketAPI sourceMarket = Global.getSector().getEconomy().getMarket(sourceMarketId);
			if (sourceMarket != null) {
				memory.put("sourceMarket", sourceMarket.getMemory());
			}
		}
	}
	
	
	/**
	 * Hands the dialog and the scoped memory map to FireBest with ruleId as the trigger and
	 * returns its result.
	 */
	public boolean fireRule(String ruleId) {
		return FireBest.fire(null, dialog, memory, ruleId);
	}
	
	public DialogPanel getHost() {
		return host;
	}

	public SectorEntityToken getEntity() {
		return entity;
	}

	public Map<String, MemoryAPI> getMemoryMap() {
		return memory;
	}
	
	
}
