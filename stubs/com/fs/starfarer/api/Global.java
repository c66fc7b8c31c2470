/*
 * Stand-in for the game API's global access point to the running game.
 */
package com.fs.starfarer.api;

import com.fs.starfarer.api.campaign.SectorAPI;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;
import com.fs.starfarer.campaign.CampaignEngine;
import com.fs.starfarer.campaign.rules.Memory;

public class Global {

	/**
	 * The game installs its own factory at start; this one is fixed and can only build Memory
	 * objects.
	 */
	private static FactoryAPI factory = new FactoryAPI() {
		public MemoryAPI createMemory() {
			return new Memory();
		}
	};

	private static SoundPlayerAPI soundPlayer;
	private static SettingsAPI settings;

	public static SoundPlayerAPI getSoundPlayer() {
		return soundPlayer;
	}

	public static void setSoundPlayer(SoundPlayerAPI soundPlayer) {
		Global.soundPlayer = soundPlayer;
	}

	public static SettingsAPI getSettings() {
		return settings;
	}

	public static void setSettings(SettingsAPI settings) {
		Global.settings = settings;
	}

	public static SectorAPI getSector() {
		return CampaignEngine.getInstance();
	}

	public static FactoryAPI getFactory() {
		return factory;
	}
}
