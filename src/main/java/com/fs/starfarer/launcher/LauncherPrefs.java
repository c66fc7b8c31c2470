/*
 * The launcher's stored choices (resolution, fullscreen, sound, serial key and the like), kept in
 * the user's java.util.prefs node for this package.
 */
package com.fs.starfarer.launcher;

import com.fs.starfarer.Object.LicenseKeys;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

import org.apache.log4j.Logger;

public class LauncherPrefs {

	private static Logger log = Logger.getLogger(LauncherPrefs.class);
	private static LauncherPrefs instance;

	private Preferences prefs = Preferences.userNodeForPackage(LauncherPrefs.class);

	public static synchronized LauncherPrefs getInstance() {
		if (instance == null) {
			instance = new LauncherPrefs();
		}
		return instance;
	}

	public Preferences getPreferences() {
		return prefs;
	}

	/**
	 * Null when the key is not set.
	 */
	public String getString(String key) {
		return prefs.get(key, null);
	}

	public void setString(String key, String value) {
		prefs.put(key, value);
	}

	public boolean getBoolean(String key) {
		return getBoolean(key, false);
	}

	public boolean getBoolean(String key, boolean def) {
		return prefs.getBoolean(key, def);
	}

	public void setBoolean(String key, boolean value) {
		prefs.putBoolean(key, value);
	}

	public void setSerialKey(String key) {
		prefs.put("serial", key);
	}

	/**
	 * The stored serial key, checked by LicenseKeys; false when none is stored.
	 */
	public boolean isSerialValid() {
		String key = prefs.get("serial", null);
		return key != null && LicenseKeys.isGeneratedKey(key);
	}

	/**
	 * The scale chosen for this resolution, 1 when none was chosen.
	 */
	public float getScreenScale(int width, int height) {
		return prefs.getFloat("screenScale" + width + "x" + height, 1f);
	}

	/**
	 * The largest scale that leaves the screen at least 1024x768 units, and never below 1.
	 */
	public float getMaxScreenScale() {
		Dimension size = Toolkit.getDefaultToolkit().getScreenSize();
		return Math.max(1f, Math.min(size.width / 1024f, size.height / 768f));
	}

	public int getAntialiasingSamples() {
		return prefs.getInt("aaSamples", 0);
	}

	public void save() {
		try {
			prefs.flush();
		} catch (BackingStoreException e) {
			log.error("Could not save the launcher preferences", e);
		}
	}
}
