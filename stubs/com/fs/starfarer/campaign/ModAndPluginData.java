/*
 * Stand-in for the engine's ModAndPluginData, outside this fragment: the mods enabled in this run
 * and every mod ever enabled with the campaign. A run reports each enabled mod, then finishes.
 */
package com.fs.starfarer.campaign;

import com.fs.util.DoNotObfuscate;

import java.util.LinkedHashSet;
import java.util.Set;

public class ModAndPluginData implements DoNotObfuscate {
	private Set<String> allModsEverEnabled = new LinkedHashSet<String>();
	private Set<String> enabledMods = new LinkedHashSet<String>();
	private transient Set<String> running;

	public void notifyRunningWithMod(String id) {
		if (running == null) running = new LinkedHashSet<String>();
		running.add(id);
		allModsEverEnabled.add(id);
	}

	public void finishNotify() {
		enabledMods = running == null ? new LinkedHashSet<String>() : running;
		running = null;
	}

	public Set<String> getAllModsEverEnabled() {
		return allModsEverEnabled;
	}

	public Set<String> getEnabledMods() {
		return enabledMods;
	}
}
