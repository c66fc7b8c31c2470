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
	
	private String name;
	private String summary;
	private String subtitle;
	/**
	 * description and title start empty, while name, summary, subtitle and category stay null
	 * until set.
	 */
	private String description = "";
	private String title = "";
	private String category;
	/**
	 * getTags returns this list itself, so callers add tags through the returned reference.
	 */
	private List<String> tags = new ArrayList<String>();
	private String missionId;
	private String backgroundSprite = null;
	private String scriptPath;

	public MissionSpec(String missionId) {
		this.missionId = missionId;
	}

	public String getMissionId() {
		return missionId;
	}

	public String getBackgroundSprite() {
		return backgroundSprite;
	}

	public void setBackgroundSprite(String backgroundSprite) {
		this.backgroundSprite = backgroundSprite;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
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

	public void setScriptPath(String scriptPath) {
		this.scriptPath = scriptPath;
	}

	public List<String> getTags() {
		return tags;
	}
	
}
