/*
 * Stand-in for the game's resource-loading state: the engine loads its data here; the stand-in
 * registers the sector generators that the settings list names "sectorConfig", loads the battle
 * objective types (data/config/battle_objectives.json, by id) and hands on to the
 * title screen on its first frame.
 */
package com.fs.starfarer.loading;

import com.fs.starfarer.loading.specs.BattleObjectiveSpec;
import com.fs.starfarer.settings.StarfarerSettings;
import com.fs.starfarer.title.TitleScreenState;
import com.fs.state.AppDriver;
import com.fs.state.AppState;

import org.json.JSONArray;
import org.json.JSONObject;

public class ResourceLoaderState implements AppState {

	public static final String STATE_ID = "ResourceLoaderState";

	public String getID() {
		return STATE_ID;
	}

	public void enter() {
		registerSectorConfig();
		loadBattleObjectives();
	}

	/**
	 * The generators a new game runs after its entry point: the class names of the settings list
	 * "sectorConfig", none when the list is absent.
	 */
	private void registerSectorConfig() {
		SectorGeneratorRegistry sectorConfig = new SectorGeneratorRegistry();
		JSONArray names = StarfarerSettings.getSettings().optJSONArray("sectorConfig");
		for (int i = 0; names != null && i < names.length(); i++) {
			sectorConfig.addPluginName(names.getString(i));
		}
		SpecStore.putSpec(SectorGeneratorRegistry.class, "sectorConfig", sectorConfig);
	}

	private void loadBattleObjectives() {
		try {
			JSONObject objectives = LoadingUtils.loadJSON("data/config/battle_objectives.json");
			for (String id : objectives.keySet()) {
				SpecStore.putSpec(BattleObjectiveSpec.class, id, new BattleObjectiveSpec(id, objectives.getJSONObject(id)));
			}
		} catch (Exception e) {
			throw new RuntimeException("Error loading battle objectives", e);
		}
	}

	public void advance(float amount) {
		AppDriver.getInstance().switchTo(TitleScreenState.STATE_ID);
	}

	public void render() {
	}
}
