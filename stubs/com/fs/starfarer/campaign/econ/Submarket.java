/*
 * Stand-in for the engine's Submarket, outside this fragment: plain state with the fields that
 * the campaign save serializer names.
 */
package com.fs.starfarer.campaign.econ;

import com.fs.starfarer.api.campaign.SubmarketPlugin;

public class Submarket {
	protected Object market;
	protected String specId;
	protected SubmarketPlugin plugin;
	protected Object faction;

	public SubmarketPlugin getPlugin() {
		return plugin;
	}

	public void setPlugin(SubmarketPlugin plugin) {
		this.plugin = plugin;
	}
}
