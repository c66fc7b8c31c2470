/*
 * Holds one channel definition parsed from a JSON object, with the id supplied by the caller
 * rather than read from the JSON. Two static lists are shared by every instance, and nothing here
 * reads or changes them.
 */
package com.fs.starfarer.loading.specs;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ChannelSpec {

	/**
	 * These lists are public and static, so any code can change them; both start empty.
	 */
	public static List<String> pendingIds = new ArrayList<String>();
	public static List<String> loadedIds = new ArrayList<String>();
	
	private String id;
	private String subChannelOf;
	private String name;
	private String faction;
	private String logo;
	private String icon;
	private String image;
	private String sound;
	private String type;
	private String shortType;
	
	/**
	 * name, sound, type and shortType are required, and getString throws JSONException when any of
	 * them is missing; faction, subChannelOf, logo, icon and image become null when absent.
	 */
	public ChannelSpec(String id, JSONObject spec) throws JSONException {
		this.id = id;
		
		name = spec.getString("name");
		faction = spec.optString("faction", null);
		subChannelOf = spec.optString("subChannelOf", null);
		logo = spec.optString("logo", null);
		icon = spec.optString("icon", null);
		image = spec.optString("image", null);
		sound = spec.getString("sound");
		type = spec.getString("type");
		shortType = spec.getString("shortType");
	}

	/**
	 * Null when the JSON had no subChannelOf key.
	 */
	public String getSubChannelOf() {
		return subChannelOf;
	}

	public String getSound() {
		return sound;
	}

	public String getFaction() {
		return faction;
	}


	public String getType() {
		return type;
	}


	public String getShortType() {
		return shortType;
	}


	public void setFaction(String faction) {
		this.faction = faction;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}
}
