/*
 * The descriptor of a save (descriptor.xml beside the campaign file): what the list of saves shows
 * without reading the campaign, and whether the campaign file is compressed. The save folder is
 * not written; the list sets it when it reads the descriptor.
 */
package com.fs.starfarer.campaign.save;

import com.fs.starfarer.campaign.CampaignClock;
import com.fs.util.DoNotObfuscate;

import java.io.File;
import java.util.Date;
import java.util.Set;

public class SaveGameData implements DoNotObfuscate {
	private int characterLevel;
	private String characterName;
	private boolean compressed;
	private CampaignClock gameDate;
	private String portraitName;
	private String saveFileVersion;
	private Date saveDate;
	private Set<String> allModsEverEnabled;
	private Set<String> enabledMods;
	private boolean ironMode;
	private String difficulty;
	private transient File saveDir;

	public void setCharacterLevel(int characterLevel) {
		this.characterLevel = characterLevel;
	}

	public String getCharacterName() {
		return characterName;
	}

	public void setCharacterName(String characterName) {
		this.characterName = characterName;
	}

	public boolean isCompressed() {
		return compressed;
	}

	public void setCompressed(boolean compressed) {
		this.compressed = compressed;
	}

	public void setGameDate(CampaignClock gameDate) {
		this.gameDate = gameDate;
	}

	public void setPortraitName(String portraitName) {
		this.portraitName = portraitName;
	}

	public String getSaveFileVersion() {
		return saveFileVersion;
	}

	public void setSaveFileVersion(String saveFileVersion) {
		this.saveFileVersion = saveFileVersion;
	}

	public Date getSaveDate() {
		return saveDate;
	}

	public void setSaveDate(Date saveDate) {
		this.saveDate = saveDate;
	}

	public void setAllModsEverEnabled(Set<String> allModsEverEnabled) {
		this.allModsEverEnabled = allModsEverEnabled;
	}

	public void setEnabledMods(Set<String> enabledMods) {
		this.enabledMods = enabledMods;
	}

	public void setIronMode(boolean ironMode) {
		this.ironMode = ironMode;
	}

	public void setDifficulty(String difficulty) {
		this.difficulty = difficulty;
	}

	public File getSaveDir() {
		return saveDir;
	}

	public void setSaveDir(File saveDir) {
		this.saveDir = saveDir;
	}
}
