/*
 * Lazily creates one FileScoreStore on first call and returns that same instance afterwards.
 */
package com.fs.starfarer.title.mission.scores;

public class ScoreStoreHolder {
	private static ScoreStore instance = null;

	public static ScoreStore getInstance() {
		if (instance == null) {
			instance = new FileScoreStore();
		}

		return instance;
	}
}
