/*
 * Runs the application's states: one is current at a time, each frame it is advanced and
 * rendered, then the display is updated. A state hands over with switchTo; the loop ends when a
 * state throws (a GameExitException for a normal end).
 */
package com.fs.state;

import com.fs.starfarer.audio.SoundManager;
import com.fs.starfarer.settings.StarfarerSettings;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.lwjgl.opengl.Display;

public class AppDriver {

	private static AppDriver instance;

	private Map<String, AppState> states = new LinkedHashMap<String, AppState>();
	private Map<String, Object> session = new HashMap<String, Object>();
	private AppState current;
	private String next;

	public static synchronized AppDriver getInstance() {
		if (instance == null) {
			instance = new AppDriver();
		}
		return instance;
	}

	public void addState(AppState state) {
		states.put(state.getID(), state);
	}

	public AppState getCurrentState() {
		return current;
	}

	public void setStartState(String id) {
		next = id;
	}

	/**
	 * Makes the state with this id current from the next frame on.
	 */
	public void switchTo(String id) {
		if (!states.containsKey(id)) {
			throw new IllegalArgumentException("No state with id [" + id + "]");
		}
		next = id;
	}

	public Map<String, Object> getSession() {
		return session;
	}

	public void begin() {
		float fps = StarfarerSettings.getFloatWithDefault("fps", 60);
		while (true) {
			if (next != null) {
				current = states.get(next);
				next = null;
				current.enter();
			}
			current.advance(1f / fps);
			SoundManager.advance(1f / fps);
			current.render();
			Display.update();
			Display.sync((int) fps);
		}
	}
}
