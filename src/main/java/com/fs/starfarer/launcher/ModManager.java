/*
 * The mods in the game folder's mods/ folder, one per sub-folder holding a mod_info.json with the
 * mod's id and name, and which of them are enabled; the enabled ids are kept on disk in
 * mods/enabled_mods.json. An enabled mod's plugin is the class its mod_info.json names as
 * modPlugin.
 */
package com.fs.starfarer.launcher;

import com.fs.starfarer.api.ModPlugin;
import com.fs.starfarer.api.combat.MissileAIPlugin;
import com.fs.starfarer.combat.entities.Missile;
import com.fs.starfarer.combat.entities.Ship;
import com.fs.starfarer.loading.LoadingUtils;
import com.fs.starfarer.loading.scripts.ScriptStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONObject;

public class ModManager {

	public static final String MODS_DIR = "mods";
	public static final String ENABLED_FILE = MODS_DIR + "/enabled_mods.json";

	private static Logger log = Logger.getLogger(ModManager.class);
	private List<ModPlugin> enabledModPlugins;
	private static ModManager instance;

	public static class ModSpec {
		private String id;
		private String name;
		private String path;

		public ModSpec(String id, String name, String path) {
			this.id = id;
			this.name = name;
			this.path = path;
		}

		public String getId() {
			return id;
		}

		public String getName() {
			return name;
		}

		public String getPath() {
			return path;
		}
	}

	public static synchronized ModManager getInstance() {
		if (instance == null) {
			instance = new ModManager();
		}
		return instance;
	}

	/**
	 * Every mod found, sorted by folder name; a folder whose descriptor can't be read is skipped.
	 */
	public List<ModSpec> getMods() {
		List<ModSpec> result = new ArrayList<ModSpec>();
		File[] dirs = new File(MODS_DIR).listFiles();
		if (dirs == null) return result;
		Arrays.sort(dirs);
		for (File dir : dirs) {
			File info = new File(dir, "mod_info.json");
			if (!info.isFile()) continue;
			try {
				JSONObject json = LoadingUtils.loadJSON(info.getPath());
				String id = json.getString("id");
				result.add(new ModSpec(id, json.optString("name", id), dir.getPath()));
			} catch (Exception e) {
				log.warn("Skipping mod in [" + dir + "]: " + e.getMessage());
			}
		}
		return result;
	}

	public Set<String> getEnabledIds() {
		Set<String> ids = new LinkedHashSet<String>();
		if (!new File(ENABLED_FILE).isFile()) return ids;
		try {
			JSONArray array = LoadingUtils.loadJSON(ENABLED_FILE).getJSONArray("enabledMods");
			for (int i = 0; i < array.length(); i++) {
				ids.add(array.getString(i));
			}
		} catch (Exception e) {
			log.warn("Could not read " + ENABLED_FILE + ": " + e.getMessage());
		}
		return ids;
	}

	public List<ModSpec> getEnabledMods() {
		Set<String> ids = getEnabledIds();
		List<ModSpec> result = new ArrayList<ModSpec>();
		for (ModSpec spec : getMods()) {
			if (ids.contains(spec.getId())) result.add(spec);
		}
		return result;
	}

	public void setEnabledIds(Set<String> ids) throws IOException {
		new File(MODS_DIR).mkdirs();
		JSONObject json = new JSONObject();
		json.put("enabledMods", new JSONArray(ids));
		Writer out = new OutputStreamWriter(new FileOutputStream(ENABLED_FILE), StandardCharsets.UTF_8);
		try {
			out.write(json.toString(2));
		} finally {
			out.close();
		}
	}

	/**
	 * The plugins of the enabled mods, made once, in the order of the mods.
	 */
	public synchronized List<ModPlugin> getEnabledModPlugins() {
		if (enabledModPlugins == null) {
			enabledModPlugins = new ArrayList<ModPlugin>();
			for (ModSpec spec : getEnabledMods()) {
				try {
					String plugin = LoadingUtils.loadJSON(spec.getPath() + "/mod_info.json").optString("modPlugin", null);
					if (plugin != null) enabledModPlugins.add((ModPlugin) ScriptStore.newInstance(plugin));
				} catch (Exception e) {
					log.warn("No plugin for mod [" + spec.getId() + "]: " + e.getMessage());
				}
			}
		}
		return enabledModPlugins;
	}

	/**
	 * The first AI an enabled mod's plugin picks for the missile, or null when none does.
	 */
	public MissileAIPlugin pickMissileAIOverride(Missile missile, Ship launchingShip) {
		for (ModPlugin plugin : getEnabledModPlugins()) {
			MissileAIPlugin ai = plugin.pickMissileAI(missile, launchingShip);
			if (ai != null) return ai;
		}
		return null;
	}
}
