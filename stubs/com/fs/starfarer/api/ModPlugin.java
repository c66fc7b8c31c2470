/*
 * Stand-in for the game API's ModPlugin, outside this fragment: only the members the fragment
 * calls.
 */
package com.fs.starfarer.api;

import com.fs.starfarer.api.combat.MissileAIPlugin;
import com.fs.starfarer.api.combat.MissileAPI;
import com.fs.starfarer.api.combat.ShipAPI;

import com.thoughtworks.xstream.XStream;

public interface ModPlugin {
	void onNewGame();
	void onNewGameAfterProcGen();
	void onNewGameAfterEconomyLoad();
	void onNewGameAfterTimePass();
	void onGameLoad(boolean newGame);
	void beforeGameSave();
	void afterGameSave();
	void onGameSaveFailed();
	void configureXStream(XStream x);
	/**
	 * The AI this mod gives a missile just fired, or null to leave the choice to the game.
	 */
	MissileAIPlugin pickMissileAI(MissileAPI missile, ShipAPI launchingShip);
}
