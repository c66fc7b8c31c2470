/*
 * Stand-in for the game's resource-loading state: the engine loads its data here; the stand-in
 * hands on to the title screen on its first frame.
 */
package com.fs.starfarer.loading;

import com.fs.starfarer.title.TitleScreenState;
import com.fs.state.AppDriver;
import com.fs.state.AppState;

import java.io.File;

import org.apache.log4j.Logger;

public class ResourceLoaderState implements AppState {

	public static final String STATE_ID = "ResourceLoaderState";

	private static Logger log = Logger.getLogger(ResourceLoaderState.class);

	public String getID() {
		return STATE_ID;
	}

	public void enter() {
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
