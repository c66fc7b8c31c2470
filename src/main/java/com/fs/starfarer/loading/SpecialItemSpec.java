/*
 * Holds the loaded definition of one special cargo item as plain mutable fields, filled through
 * setters and read through the SpecialItemSpecAPI getters. Its one piece of behaviour is
 * getNewPluginInstance, which builds a plugin object from the stored class name and hands it this
 * spec's id and an optional cargo stack. The tag checks and the fuel and supplies checks read the
 * same fields, so they only give correct answers once id and tags are filled in.
 */
package com.fs.starfarer.loading;

import com.fs.starfarer.api.campaign.CargoStackAPI;
import com.fs.starfarer.api.campaign.SpecialItemPlugin;
import com.fs.starfarer.api.campaign.SpecialItemSpecAPI;
import com.fs.starfarer.api.impl.campaign.rulecmd.salvage.MarketCMD;
import com.fs.starfarer.loading.scripts.ScriptStore;

import java.util.HashSet;
import java.util.Set;

public class SpecialItemSpec implements SpecialItemSpecAPI {
	private String pluginClass;
	private String id;
	private String name;
	private float cargoSpace;
	private float basePrice;
	private float order;
	private float rarity;
	private int stackSize;
	private String iconName;
	private String soundId;
	private String soundIdDrop;
	
	private String desc;
	private String manufacturer;
	
	private String params;
	
	/**
	 * Never null. It is filled through addTag, and getTags hands out this same set, so changes
	 * made through the returned set change the spec.
	 */
	private Set<String> tags = new HashSet<String>();
	
	private MarketCMD.RaidDangerLevel baseDanger;
	
	public MarketCMD.RaidDangerLevel getBaseDanger() {
		return baseDanger;
	}

	public void setBaseDanger(MarketCMD.RaidDangerLevel baseDanger) {
		this.baseDanger = baseDanger;
	}

	/**
	 * Builds a new plugin on each call. If the object built from pluginClass is not a
	 * SpecialItemPlugin, a null result included, this returns null, so callers must check. setId
	 * runs before init, so init already sees the id. With a null stack, init is skipped and the
	 * plugin is returned uninitialised.
	 */
	public SpecialItemPlugin getNewPluginInstance(CargoStackAPI stack) {
		Object script = ScriptStore.newInstance(pluginClass);
		if (script instanceof SpecialItemPlugin) {
			SpecialItemPlugin plugin = (SpecialItemPlugin) script;
			plugin.setId(id);
			if (stack != null) {
				plugin.init(stack);
			}
			return plugin;
		}
		return null;
	}
	
	public String getManufacturer() {
		return manufacturer;
	}


	public void setManufacturer(String manufacturer) {
		this.manufacturer = manufacturer;
	}


	public String getPluginClass() {
		return pluginClass;
	}


	public void setPluginClass(String pluginClass) {
		this.pluginClass = pluginClass;
	}


	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public float getCargoSpace() {
		return cargoSpace;
	}
	public void setCargoSpace(float cargoSpace) {
		this.cargoSpace = cargoSpace;
	}
	public float getBasePrice() {
		return basePrice;
	}
	public void setBasePrice(float basePrice) {
		this.basePrice = basePrice;
	}
	public float getOrder() {
		return order;
	}
	public void setOrder(float order) {
		this.order = order;
	}
	public float getRarity() {
		return rarity;
	}
	public void setRarity(float rarity) {
		this.rarity = rarity;
	}
	public int getStackSize() {
		return stackSize;
	}
	public void setStackSize(int stackSize) {
		this.stackSize = stackSize;
	}
	public String getIconName() {
		return iconName;
	}
	public void setIconName(String iconName) {
		this.iconName = iconName;
	}
	
	public boolean isMeta() {
		return tags.contains("meta");
	}
	
	public boolean isPersonnel() {
		return tags.contains("personnel");
	}	
	/**
	 * Compares by id, so id must be set before this or isSupplies is called; a null id throws
	 * NullPointerException.
	 */
	public boolean isFuel() {
		return id.equals("fuel");
	}
	public boolean isSupplies() {
		return id.equals("supplies");
	}
	
	public boolean isExotic() {
		return tags.contains("exotic");
	}
	
	public Set<String> getTags() {
		return tags;
	}
	public void addTag(String tag) {
		tags.add(tag);
	}
	public boolean hasTag(String tag) {
		return tags.contains(tag);
	}
	public String getSoundId() {
		return soundId;
	}
	public void setSoundId(String soundId) {
		this.soundId = soundId;
	}
	public String getSoundIdDrop() {
		return soundIdDrop;
	}
	public void setSoundIdDrop(String soundIdDrop) {
		this.soundIdDrop = soundIdDrop;
	}
	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	/**
	 * Returns the text up to the first newline, e.g. "Rare core.\nMore text" gives "Rare core.".
	 * With no newline the whole desc is returned, and a null desc gives null.
	 */
	public String getDescFirstPara() {
		if (desc != null) {
			int i = desc.indexOf('\n');
			if (i != -1) {
				return desc.substring(0, i);
			}
		}
		return desc;
	}
	public String getParams() {
		return params;
	}
	public void setParams(String params) {
		this.params = params;
	}
}
