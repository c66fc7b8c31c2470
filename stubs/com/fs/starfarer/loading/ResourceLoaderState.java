/*
 * Stand-in for the game's resource-loading state: the engine loads its data here; the stand-in
 * registers the sector generators that the settings list names "sectorConfig", loads the battle
 * objective types (data/config/battle_objectives.json, by id) and the ships (data/config/ships.json:
 * hulls, weapons, variants and fighter wings, each by id), and on its first frame loads the
 * sounds under the game folder's sounds/ and hands on to the title screen.
 */
package com.fs.starfarer.loading;

import com.fs.starfarer.api.combat.DamageType;
import com.fs.starfarer.api.loading.ProjectileSpawnType;
import com.fs.starfarer.combat.ShapeHolder.DamageInstance;
import com.fs.starfarer.loading.specs.BattleObjectiveSpec;
import com.fs.starfarer.loading.specs.FighterWingSpec;
import com.fs.starfarer.loading.specs.HullVariantSpec;
import com.fs.starfarer.loading.specs.ProjectileSpec;
import com.fs.starfarer.loading.specs.ShipHullSpec;
import com.fs.starfarer.loading.specs.WeaponSpec;
import com.fs.starfarer.settings.StarfarerSettings;
import com.fs.starfarer.title.TitleScreenState;
import com.fs.state.AppDriver;
import com.fs.state.AppState;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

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
		loadShips();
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

	/**
	 * Hulls (ShipHullSpec's data), weapons (damage, damageType, spawnType, speed, range, length,
	 * width, refireDelay), variants (hull and weapon ids) and wings (variant, fleetPoints).
	 */
	private void loadShips() {
		JSONObject ships;
		try {
			ships = LoadingUtils.loadJSON("data/config/ships.json");
		} catch (Exception e) {
			throw new RuntimeException("Error loading ships", e);
		}
		Map<String, ShipHullSpec> hulls = new HashMap<String, ShipHullSpec>();
		JSONObject data = ships.getJSONObject("hulls");
		for (String id : data.keySet()) {
			hulls.put(id, new ShipHullSpec(id, data.getJSONObject(id)));
		}
		data = ships.getJSONObject("weapons");
		for (String id : data.keySet()) {
			JSONObject weapon = data.getJSONObject(id);
			WeaponSpec spec = new WeaponSpec(id);
			spec.setDamageType(DamageType.valueOf(weapon.getString("damageType")));
			spec.setRefireDelay((float) weapon.getDouble("refireDelay"));
			ProjectileSpec projectile = new ProjectileSpec(id, ProjectileSpawnType.valueOf(weapon.getString("spawnType")),
					new DamageInstance((float) weapon.getDouble("damage"), false, spec.getDamageType(), null));
			projectile.setMotion((float) weapon.getDouble("speed"), (float) weapon.getDouble("range"),
					(float) weapon.getDouble("length"), (float) weapon.getDouble("width"), 0.2f);
			SpecStore.putSpec(WeaponSpec.class, id, spec);
			SpecStore.putSpec(ProjectileSpec.class, id, projectile);
		}
		data = ships.getJSONObject("variants");
		for (String id : data.keySet()) {
			JSONObject variant = data.getJSONObject(id);
			HullVariantSpec spec = new HullVariantSpec(id, hulls.get(variant.getString("hull")));
			JSONArray weapons = variant.getJSONArray("weapons");
			for (int i = 0; i < weapons.length(); i++) {
				spec.getWeaponIds().add(weapons.getString(i));
			}
			SpecStore.putSpec(HullVariantSpec.class, id, spec);
		}
		data = ships.getJSONObject("wings");
		FighterWingSpecStore.clear();
		for (String id : data.keySet()) {
			FighterWingSpec wing = new FighterWingSpec();
			wing.setVariant(SpecStore.getSpec(HullVariantSpec.class, data.getJSONObject(id).getString("variant")));
			wing.setFleetPoints(data.getJSONObject(id).getInt("fleetPoints"));
			FighterWingSpecStore.register(id, wing);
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
