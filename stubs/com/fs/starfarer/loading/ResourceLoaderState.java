/*
 * Stand-in for the game's resource-loading state: the engine loads its data here; the stand-in
 * registers the sector generators that the settings list names "sectorConfig", loads the battle
 * objective types (data/config/battle_objectives.json, by id), and on its first frame loads the
 * sounds under the game folder's sounds/ and hands on to the title screen.
 */
package com.fs.starfarer.loading;

import com.fs.starfarer.loading.specs.BattleObjectiveSpec;
import com.fs.starfarer.settings.StarfarerSettings;
import com.fs.starfarer.title.TitleScreenState;
import com.fs.state.AppDriver;
import com.fs.state.AppState;

import java.io.File;

import org.apache.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONObject;

public class ResourceLoaderState implements AppState {

	public static final String STATE_ID = "ResourceLoaderState";

	private static Logger log = Logger.getLogger(ResourceLoaderState.class);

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
		loadSounds(new File("sounds"));
		AppDriver.getInstance().switchTo(TitleScreenState.STATE_ID);
	}

	/**
	 * Each file under the game folder's sounds/ is a sound whose type is the name of its folder; a
	 * file that fails to load is logged and skipped.
	 */
	private void loadSounds(File dir) {
		File[] files = dir.listFiles();
		if (files == null) return;
		for (File file : files) {
			if (file.isDirectory()) {
				loadSounds(file);
				continue;
			}
			String name = dir.getPath().replace(File.separatorChar, '/') + "/" + file.getName();
			SoundLoader loader = new SoundLoader(name, dir.getName());
			loader.run();
			if (loader.getError() != null) log.error("Unable to load sound [" + name + "]", loader.getError());
		}
	}

	public void render() {
	}
}
