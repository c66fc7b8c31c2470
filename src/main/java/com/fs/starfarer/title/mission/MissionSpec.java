/*
 * Holds one mission's id, display texts, category, tags, background sprite and the path of its
 * definition script. createPlugin turns the script path into the plugin whose defineMission fills
 * a BattleMission, and that mission then reads its background sprite from here.
 */
package com.fs.starfarer.title.mission;

import com.fs.starfarer.api.mission.MissionDefinitionPlugin;
import com.fs.starfarer.loading.scripts.ScriptStore;

import java.util.ArrayList;
import java.util.List;

public class MissionSpec {

	public enum Difficulty {
		EASY,
		MEDIUM,
		HARD
	}
	
	private java.lang.String name;
	private java.lang.String summary;
	private java.lang.String subtitle;
	/**
	 * description and title start empty, while name, summary, subtitle and category stay null
	 * until set.
	 */
	private java.lang.String description = "";
	private java.lang.String title = "";
	private java.lang.String category;
	/**
	 * getTags returns this list itself, so callers add tags through the returned reference.
	 */
	private List<java.lang.String> tags = new ArrayList<java.lang.String>();
	private java.lang.String missionId;
	private java.lang.String backgroundSprite = null;
	private java.lang.String scriptPath;

	public MissionSpec(java.lang.String missionId) {
		this.missionId = missionId;
	}

	public java.lang.String getMissionId() {
		return missionId;
	}

	public java.lang.String getBackgroundSprite() {
		return backgroundSprite;
	}

	public void setBackgroundSprite(java.lang.String backgroundSprite) {
		this.backgroundSprite = backgroundSprite;
	}

	public java.lang.String getCategory() {
		return category;
	}

	public void setCategory(java.lang.String category) {
		this.category = category;
	}

	public java.lang.String getDescription() {
		return description;
	}

	public void setDescription(java.lang.String description) {
		this.description = description;
	}

	public java.lang.String getSubtitle() {
		return subtitle;
	}

	public void setSubtitle(java.lang.String subtitle) {
		this.subtitle = subtitle;
	}

	public java.lang.String getTitle() {
		return title;
	}

	public void setTitle(java.lang.String title) {
		this.title = title;
	}

	public java.lang.String getSummary() {
		return summary;
	}

	public void setSummary(java.lang.String summary) {
		this.summary = summary;
	}

	public java.lang.String getName() {
		return name;
	}

	public void setName(java.lang.String name) {
		this.name = name;
	}
	
	/**
	 * Each call asks ScriptStore for the script at scriptPath and casts it. A script that is not a
	 * MissionDefinitionPlugin throws ClassCastException, and scriptPath is null until
	 * setScriptPath runs.
	 */
	public MissionDefinitionPlugin createPlugin() {
		return (MissionDefinitionPlugin) ScriptStore.getScript(scriptPath);
	}

	public void setScriptPath(java.lang.String scriptPath) {
		this.scriptPath = scriptPath;
	}

	public List<java.lang.String> getTags() {
		return tags;
	}
	
}
