/*
 * The choices of a new campaign, made on the new game screens: the player, difficulty, seed, where
 * and with which ships and cargo the player starts, and the scripts to run before and after the
 * opening time pass.
 */
package com.fs.starfarer.campaign.save;

import com.fs.starfarer.api.Script;
import com.fs.starfarer.api.campaign.CargoAPI;
import com.fs.starfarer.campaign.PlayerCharacterData;
import com.fs.starfarer.campaign.fleet.CargoData;
import com.fs.starfarer.loading.FleetCreationSpec;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.lwjgl.util.vector.Vector2f;

public class NewGameConfig {
	private PlayerCharacterData characterData;
	private String difficulty;
	private String seedString;
	private boolean campaignHelpEnabled = true;
	private boolean withTimePass = true;
	private String startingLocationName = "hyperspace";
	private Vector2f startingCoordinates = new Vector2f();
	private List<FleetCreationSpec.FleetMemberPick> additionalShips = new ArrayList<FleetCreationSpec.FleetMemberPick>();
	private CargoAPI startingCargo = new CargoData();
	private List<Script> scriptsBeforeTimePass = new ArrayList<Script>();
	private List<Script> scripts = new ArrayList<Script>();
	private Map<String, Object> customData = new HashMap<String, Object>();

	public NewGameConfig(PlayerCharacterData characterData, String difficulty, String seedString) {
		this.characterData = characterData;
		this.difficulty = difficulty;
		this.seedString = seedString;
	}

	public PlayerCharacterData getCharacterData() {
		return characterData;
	}

	public String getDifficulty() {
		return difficulty;
	}

	public String getSeedString() {
		return seedString;
	}

	public boolean isCampaignHelpEnabled() {
		return campaignHelpEnabled;
	}

	public boolean isWithTimePass() {
		return withTimePass;
	}

	public String getStartingLocationName() {
		return startingLocationName;
	}

	public Vector2f getStartingCoordinates() {
		return startingCoordinates;
	}

	public List<FleetCreationSpec.FleetMemberPick> getAdditionalShips() {
		return additionalShips;
	}

	public CargoAPI getStartingCargo() {
		return startingCargo;
	}

	/** The cargo is handed to the player fleet; a later start gets a fresh one. */
	public void resetStartingCargo() {
		startingCargo = new CargoData();
	}

	public List<Script> getScriptsBeforeTimePass() {
		return scriptsBeforeTimePass;
	}

	public List<Script> getScripts() {
		return scripts;
	}

	public Map<String, Object> getCustomData() {
		return customData;
	}
}
