/*
 * Stand-in for the game API's ModPlugin, outside this fragment: only the members the fragment
 * calls.
 */
package com.fs.starfarer.api;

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
}
