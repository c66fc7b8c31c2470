/*
 * Contract for reading and writing one integer score per mission name.
 */
package com.fs.starfarer.title.mission.scores;

public interface ScoreStore {
	void setScore(String missionName, int score);
	int getScore(String missionName);
}
