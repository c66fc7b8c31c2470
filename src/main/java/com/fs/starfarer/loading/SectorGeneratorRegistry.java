/*
 * Keeps the class names of sector generator plugins in insertion order. Each getPlugins call
 * builds new instances from them in that order, and an object that isn't a SectorGeneratorPlugin
 * makes the cast throw ClassCastException.
 */
package com.fs.starfarer.loading;

import com.fs.starfarer.api.campaign.SectorGeneratorPlugin;
import com.fs.starfarer.loading.scripts.ScriptStore;

import java.util.ArrayList;
import java.util.List;

public class SectorGeneratorRegistry {


	private List<String> pluginNames = new ArrayList<String>();
	
	public void addPluginName(String name) {
		pluginNames.add(name);
	}
	
	public List<SectorGeneratorPlugin> getPlugins() {
		List<SectorGeneratorPlugin> result = new ArrayList<SectorGeneratorPlugin>();
		for (String name : pluginNames) {
			Object plugin = ScriptStore.newInstance(name);
			result.add((SectorGeneratorPlugin) plugin);
		}
		return result;
	}
	
}
