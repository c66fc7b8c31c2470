/*
 * Stand-in for the campaign engine: the running sector with its player faction and fleet, memory,
 * character data and economy, and the rest of the plain state (save folder name, clock, factions,
 * locations) that a save writes and a load brings back. Listener and UI are not saved.
 */
package com.fs.starfarer.campaign;

import com.fs.starfarer.api.campaign.LocationAPI;
import com.fs.starfarer.api.campaign.SectorAPI;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;
import com.fs.starfarer.campaign.econ.Economy;
import com.fs.starfarer.campaign.fleet.CampaignFleet;
import com.fs.starfarer.campaign.rules.Memory;
import com.fs.starfarer.rpg.Person;
import com.fs.starfarer.util.InputTypes;
import com.fs.util.DoNotObfuscate;

import java.util.ArrayList;
import java.util.List;

public class CampaignEngine implements SectorAPI, DoNotObfuscate {

	/** What the engine reports to: the campaign screen. */
	public interface CampaignUI {
		MessageDisplay getMessageDisplay();
		void setEngine(CampaignEngine engine);
		void clearMessages();
		void resetViewOffset();
	}

	public interface MessageDisplay {
		void addMessage(String text);
	}

	private static CampaignEngine instance;

	private String saveDirName;
	private String seedString;
	private String difficulty;
	private boolean ironMode;
	private boolean paused;
	private boolean inFastAdvance;
	private boolean inNewGameAdvance;
	private PlayerCharacterData characterData = new PlayerCharacterData(null, null);
	private CampaignClock clock = new CampaignClock();
	private FactionManager factionManager = new FactionManager();
	private MemoryAPI memory = new Memory();
	private Hyperspace hyperspace = new Hyperspace();
	private List<StarSystem> starSystems = new ArrayList<StarSystem>();
	private LocationAPI currentLocation = hyperspace;
	private CampaignFleet playerFleet = new CampaignFleet(factionManager.getPlayerFaction(), true);
	private Economy economy = new Economy();
	private CampaignHelpManager campaignHelp = new CampaignHelpManager();
	private CampaignUIPersistentData uiData = new CampaignUIPersistentData();
	private ModAndPluginData modAndPluginData = new ModAndPluginData();
	private transient CampaignListener listener;
	private transient CampaignUI campaignUI;

	public static CampaignEngine getInstance() {
		return instance;
	}

	public static void setInstance(CampaignEngine engine) {
		instance = engine;
	}

	/** Moves time on by the given seconds unless paused; one campaign day is ten seconds. */
	public void advance(float amount, InputTypes.InputEventList events) {
		if (paused) return;
		clock.advance(amount / 10f);
		currentLocation.advanceEvenIfPaused(amount, events);
	}

	public StarSystem getStarSystem(String name) {
		for (StarSystem system : starSystems) {
			if (system.getBaseName().equals(name)) return system;
		}
		return null;
	}

	public Person getPlayerPerson() {
		return characterData.getPerson();
	}

	public CharacterStats getPlayerStats() {
		return characterData.getPerson().getStats();
	}

	public Faction getFaction(String id) {
		return factionManager.getFaction(id);
	}

	public Faction getPlayerFaction() {
		return factionManager.getPlayerFaction();
	}

	public MemoryAPI getMemory() {
		return memory;
	}

	public CampaignFleet getPlayerFleet() {
		return playerFleet;
	}

	public void setPlayerFleet(CampaignFleet playerFleet) {
		this.playerFleet = playerFleet;
	}

	public Economy getEconomy() {
		return economy;
	}

	public String getSaveDirName() {
		return saveDirName;
	}

	public void setSaveDirName(String saveDirName) {
		this.saveDirName = saveDirName;
	}

	public void setSeedString(String seedString) {
		this.seedString = seedString;
	}

	public String getDifficulty() {
		return difficulty;
	}

	public void setDifficulty(String difficulty) {
		this.difficulty = difficulty;
	}

	public boolean isIronMode() {
		return ironMode;
	}

	public boolean isPaused() {
		return paused;
	}

	public void setPaused(boolean paused) {
		this.paused = paused;
	}

	public void setInFastAdvance(boolean inFastAdvance) {
		this.inFastAdvance = inFastAdvance;
	}

	public void setInNewGameAdvance(boolean inNewGameAdvance) {
		this.inNewGameAdvance = inNewGameAdvance;
	}

	public PlayerCharacterData getCharacterData() {
		return characterData;
	}

	public void setCharacterData(PlayerCharacterData characterData) {
		this.characterData = characterData;
	}

	public CampaignClock getClock() {
		return clock;
	}

	public FactionManager getFactionManager() {
		return factionManager;
	}

	public Hyperspace getHyperspace() {
		return hyperspace;
	}

	public LocationAPI getCurrentLocation() {
		return currentLocation;
	}

	public void setCurrentLocation(LocationAPI currentLocation) {
		this.currentLocation = currentLocation;
	}

	public CampaignHelpManager getCampaignHelp() {
		return campaignHelp;
	}

	public CampaignUIPersistentData getUIData() {
		return uiData;
	}

	public ModAndPluginData getModAndPluginData() {
		return modAndPluginData;
	}

	public void setListener(CampaignListener listener) {
		this.listener = listener;
	}

	public void setCampaignUI(CampaignUI campaignUI) {
		this.campaignUI = campaignUI;
	}
}
