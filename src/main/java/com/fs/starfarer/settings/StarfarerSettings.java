/*
 * The game's settings: the values of data/config/settings.json (read once, through LoadingUtils,
 * so a copy in the game folder wins over the shipped one) and the runtime choices made at start
 * (fullscreen, sound, screen scale, the shared ScreenSettings).
 */
package com.fs.starfarer.settings;

import com.fs.starfarer.campaign.accidents.AccidentSettings;
import com.fs.starfarer.loading.JsonUtils;
import com.fs.starfarer.loading.LoadingUtils;
import com.fs.starfarer.loading.scripts.ScriptStore;

import java.io.File;

import java.awt.Color;

import org.json.JSONException;
import org.json.JSONObject;

public class StarfarerSettings {

	public static final String SETTINGS_FILE = "data/config/settings.json";

	private static StarfarerSettings instance = new StarfarerSettings();
	private static JSONObject settings;

	public static float screenScale = 1f;
	public static float screenScaleMult = 1f;
	public static AccidentSettings accidentSetting;

	private static int antialiasingSamples = 0;
	private static boolean fullscreen = false;
	private static boolean soundEnabled = true;
	private static boolean campaignMode = false;
	private static boolean messageProcessingDisabled = false;
	private static ScreenSettings screenSettings = new ScreenSettings();

	private float aspectRatio = 0f;

	public static StarfarerSettings getInstance() {
		return instance;
	}

	public static synchronized JSONObject getSettings() {
		if (settings == null) {
			try {
				settings = LoadingUtils.loadJSON(SETTINGS_FILE);
			} catch (Exception e) {
				throw new RuntimeException("Error loading " + SETTINGS_FILE + ": " + e.getMessage(), e);
			}
		}
		return settings;
	}

	/**
	 * Null when the key is not set.
	 */
	public static String getString(String key) {
		return getSettings().optString(key, null);
	}

	/**
	 * A new instance of the class the setting names, loaded through the scripts' class loader.
	 */
	public static Object getSettingObject(String key) {
		return ScriptStore.newInstance(getString(key));
	}

	/**
	 * False when the key is not set.
	 */
	public static boolean getBoolean(String key) {
		return getSettings().optBoolean(key, false);
	}

	public static float getFloat(String key) {
		return (float) getSettings().getDouble(key);
	}

	public static float getFloatWithDefault(String key, float def) {
		return (float) getSettings().optDouble(key, def);
	}

	public static boolean isMessageProcessingDisabled() {
		return messageProcessingDisabled;
	}

	public static boolean isDevMode() {
		return getBoolean("devMode");
	}

	public static boolean isUndecoratedWindow() {
		return getBoolean("undecoratedWindow");
	}

	public static boolean isResizable() {
		return getBoolean("resizableWindow");
	}

	public static boolean useSingleLargeIcon() {
		return getBoolean("useSingleLargeIcon");
	}

	public static boolean useSmallLauncherFont() {
		return getBoolean("useSmallLauncherFont");
	}

	public static boolean isVSyncEnabled() {
		return getBoolean("vsync");
	}

	public static boolean hasWindowPosition() {
		return getSettings().has("windowX") && getSettings().has("windowY");
	}

	public static float getWindowX() {
		return getFloat("windowX");
	}

	public static float getWindowY() {
		return getFloat("windowY");
	}

	public static boolean isFullscreen() {
		return fullscreen;
	}

	public static void setFullscreen(boolean fullscreen) {
		StarfarerSettings.fullscreen = fullscreen;
	}

	public static boolean isSoundEnabled() {
		return soundEnabled;
	}

	public static void setSoundEnabled(boolean soundEnabled) {
		StarfarerSettings.soundEnabled = soundEnabled;
	}

	/**
	 * Music plays only when sound is on.
	 */
	public static boolean isMusicEnabled() {
		return soundEnabled;
	}

	public static boolean isCampaignMode() {
		return campaignMode;
	}

	public static void setCampaignMode(boolean campaignMode) {
		StarfarerSettings.campaignMode = campaignMode;
	}

	public static void setScreenScale(float scale, int samples) {
		screenScale = scale;
		screenScaleMult = scale;
		antialiasingSamples = samples;
	}

	public static int getAntialiasingSamples() {
		return antialiasingSamples;
	}

	public static ScreenSettings getScreenSettings() {
		return screenSettings;
	}

	/**
	 * The folder saves go to, relative to the game folder; made when it is missing, as on a fresh
	 * install.
	 */
	public static String getSaveDirPath() {
		String path = getString("saveDir");
		new File(path).mkdirs();
		return path;
	}

	public float getAspectRatio() {
		return aspectRatio;
	}

	public void setAspectRatio(float aspectRatio) {
		this.aspectRatio = aspectRatio;
	}

	/**
	 * The frame rate the combat simulation is tuned for.
	 */
	public static float getFramesPerSecond() {
		return getFloat("framesPerSecond");
	}

	/**
	 * Seconds at the start of an overload or vent during which weapon cooldowns stand still.
	 */
	public static float getVentingGracePeriod() {
		return getFloat("ventingGracePeriod");
	}

	/**
	 * The file name of a sprite, from the "graphics" section: category, then id.
	 */
	public static String getSpriteName(String category, String id) {
		return getSettings().getJSONObject("graphics").getJSONObject(category).getString(id);
	}

	/**
	 * The colour the UI highlights selected items with.
	 */
	public static Color getHighlightColor() {
		try {
			return JsonUtils.getColor(getSettings(), "highlightColor");
		} catch (JSONException e) {
			throw new RuntimeException("Error reading highlightColor from " + SETTINGS_FILE, e);
		}
	}

	public static boolean isSettingEnabled(String key) {
		return getBoolean(key);
	}

	public static boolean areParticlesEnabled() {
		return getBoolean("enableParticles");
	}

	/**
	 * A colour given as [red, green, blue] or [red, green, blue, alpha], 0..255.
	 */
	public static Color getColor(String key) {
		try {
			return JsonUtils.getColor(getSettings(), key);
		} catch (JSONException e) {
			throw new RuntimeException("Error reading " + key + " from " + SETTINGS_FILE, e);
		}
	}
}
