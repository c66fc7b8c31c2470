/*
 * Holds one industry definition read from a JSON row and builds Industry plugin objects from it.
 * The constructor runs loadFromCSV, which copies the fields, converts money values to credits
 * using global settings multipliers, turns blank optional strings into null and splits the tag
 * list. The three plugin factory methods share one pattern: create an object from a class name
 * through ScriptStore, keep it only if it is an Industry, and init it with this spec's id and the
 * given market. Setters let other code overwrite the loaded values afterwards.
 */
package com.fs.starfarer.loading.specs;

import com.fs.starfarer.api.campaign.econ.Industry;
import com.fs.starfarer.api.campaign.econ.MarketAPI;
import com.fs.starfarer.api.impl.campaign.rulecmd.salvage.MarketCMD;
import com.fs.starfarer.api.loading.IndustrySpecAPI;
import com.fs.starfarer.loading.JsonEnumParser;
import com.fs.starfarer.loading.scripts.ScriptStore;
import com.fs.starfarer.settings.StarfarerSettings;

import java.util.LinkedHashSet;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class IndustrySpec implements IndustrySpecAPI {

	private String id;
	private String name;
	private String pluginClass;
	private String desc;
	private String upgrade;
	private String downgrade;
	private String data;
	/**
	 * Keeps tags in insertion order and drops duplicates; loadFromCSV fills it only through
	 * addTag.
	 */
	private Set<String> tags = new LinkedHashSet<String>();
	private float cost;
	private float buildTime;
	private float upkeep;
	private float income;
	private int order;
	
	
	private String imageName;
	
	/**
	 * Starts at MEDIUM, and loadFromCSV passes MEDIUM again as the fallback, so a row without a
	 * disruptDanger key keeps MEDIUM.
	 */
	private MarketCMD.RaidDangerLevel disruptDanger = MarketCMD.RaidDangerLevel.MEDIUM;
	
	public IndustrySpec(JSONObject json) throws JSONException {
		loadFromCSV(json);
	}

	/**
	 * Missing numeric keys fall back to 0 (10000 for order) and missing optional strings fall back
	 * to null; id, name and plugin use getString, so a row lacking any of them throws
	 * JSONException.
	 */
	protected void loadFromCSV(JSONObject json) throws JSONException {
		id = json.getString("id");
		
		// Cost comes only from the cost multiplier: a cost mult of 2 with creditsPerCostUnit 1000
		// and industryBuildCostMult 1.5 gives 2 × 1000 × 1.5 = 3000 credits.
		float costMult = (float) json.optDouble("cost mult", 0);
		float creditsPerCostUnit = StarfarerSettings.getFloat("creditsPerCostUnit");
		
		buildTime = (float)json.optDouble("build time", 0);
		upkeep = (float)json.optDouble("upkeep", 0);
		income = (float)json.optDouble("income", 0);
		this.order = json.optInt("order", 10000);
		
		// values in the spec are in cost units; convert to credits
		cost = costMult * creditsPerCostUnit;
		// Upkeep and income go through the same two steps as cost: first from cost units to
		// credits, then their own global multiplier.
		upkeep *= creditsPerCostUnit;
		income *= creditsPerCostUnit;
		
		cost *= StarfarerSettings.getFloat("industryBuildCostMult");
		upkeep *= StarfarerSettings.getFloat("industryUpkeepMult");
		income *= StarfarerSettings.getFloat("industryIncomeMult");
		
		name = json.getString("name");
		imageName = json.optString("image", null);
		
		// Empty desc and image strings are kept as they are; only upgrade, downgrade and data turn
		// an empty string into null.
		desc = json.optString("desc", null);
		upgrade = json.optString("upgrade", null);
		// A blank upgrade counts as no upgrade, so getUpgradePluginInstance returns null instead
		// of passing an empty class name to ScriptStore.
		if (upgrade != null && upgrade.isEmpty()) upgrade = null;
		
		downgrade = json.optString("downgrade", null);
		if (downgrade != null && downgrade.isEmpty()) downgrade = null;
		
		data = json.optString("data", null);
		if (data != null && data.isEmpty()) data = null;
		
		// Tags are a comma-separated list: "a, ,b" gives a and b, the blank piece is skipped, and
		// repeated tags collapse in the set.
		String tagStr = json.optString("tags", null);
		if (tagStr != null) {
			for (String t : tagStr.split(",")) {
				t = t.trim();
				if (t.isEmpty()) continue;
				addTag(t);
			}
		}
		
		this.disruptDanger = JsonEnumParser.optEnum(json, "disruptDanger", MarketCMD.RaidDangerLevel.class, MarketCMD.RaidDangerLevel.MEDIUM);
		
		// This key is read last, so if it is missing the exception comes after the other fields
		// are set; the constructor then fails and no spec is returned.
		pluginClass = json.getString("plugin");
	}

	/**
	 * Returns null when the created object is not an Industry, which includes a null result from
	 * ScriptStore; otherwise the plugin is initialised before it is returned.
	 */
	public Industry getNewPluginInstance(MarketAPI market) {
		Object result = ScriptStore.newInstance(pluginClass);
		if (result instanceof Industry) {
			Industry plugin = (Industry) result;
			plugin.init(id, market);
			return plugin;
		}
		return null;
	}
	
	public MarketCMD.RaidDangerLevel getDisruptDanger() {
		return disruptDanger;
	}

	public void setDisruptDanger(MarketCMD.RaidDangerLevel disruptDanger) {
		this.disruptDanger = disruptDanger;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPluginClass() {
		return pluginClass;
	}

	public void setPluginClass(String pluginClass) {
		this.pluginClass = pluginClass;
	}

	/**
	 * Returns the live set, so a caller that changes it changes this spec's tags.
	 */
	public Set<String> getTags() {
		return tags;
	}

	public void addTag(String tag) {
		tags.add(tag);
	}
	
	public boolean hasTag(String tag) {
		return tags.contains(tag);
	}

	public String getName() {
		return name;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public float getCost() {
		return cost;
	}

	public void setCost(float cost) {
		this.cost = cost;
	}

	public float getBuildTime() {
		return buildTime;
	}

	public void setBuildTime(float buildTime) {
		this.buildTime = buildTime;
	}

	public float getUpkeep() {
		return upkeep;
	}

	public void setUpkeep(float upkeep) {
		this.upkeep = upkeep;
	}

	public float getIncome() {
		return income;
	}

	public void setIncome(float income) {
		this.income = income;
	}

	public String getImageName() {
		return imageName;
	}

	public void setImageName(String imageName) {
		this.imageName = imageName;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUpgrade() {
		return upgrade;
	}

	public void setUpgrade(String upgrade) {
		this.upgrade = upgrade;
	}

	public String getDowngrade() {
		return downgrade;
	}

	/**
	 * Uses the downgrade string as the class name; returns null when no downgrade is set or the
	 * object is not an Industry. The plugin is initialised with this spec's id, as in
	 * getNewPluginInstance.
	 */
	public Industry getDowngradePluginInstance(MarketAPI market) {
		if (downgrade == null) return null;
		Object result = ScriptStore.newInstance(downgrade);
		if (result instanceof Industry) {
			Industry plugin = (Industry) result;
			plugin.init(id, market);
			return plugin;
		}
		return null;
	}

	/**
	 * Works like getDowngradePluginInstance but uses the upgrade class name.
	 */
	public Industry getUpgradePluginInstance(MarketAPI market) {
		if (upgrade == null) return null;
		Object result = ScriptStore.newInstance(upgrade);
		if (result instanceof Industry) {
			Industry plugin = (Industry) result;
			plugin.init(id, market);
			return plugin;
		}
		return null;
	}
	
	public void setDowngrade(String downgrade) {
		this.downgrade = downgrade;
	}

	public int getOrder() {
		return order;
	}

	public void setOrder(int order) {
		this.order = order;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}
}
