/*
 * Keeps per-mission integer scores in one JSON object, loaded once by the constructor from
 * mission_scores.json in the save directory. getScore reads only from memory, while setScore
 * updates memory and then rewrites the whole file. If loading throws, scores stays null for the
 * object's lifetime, so every read returns 0 and every write is dropped without saving.
 */
package com.fs.starfarer.title.mission.scores;

import com.fs.starfarer.loading.LoadingUtils;
import com.fs.starfarer.settings.StarfarerSettings;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.log4j.Logger;
import org.json.JSONException;
import org.json.JSONObject;

public class FileScoreStore implements ScoreStore {
	private static Logger LOG = Logger.getLogger(FileScoreStore.class);

	private JSONObject scores;


	public FileScoreStore() {
		loadScores();
	}

	@Override
	public int getScore(String missionRootName) {
		if (scores == null) {
			return 0;
		}

		try {
			// A name that was never stored makes getInt throw JSONException, which is turned into
			// a score of 0.
			return scores.getInt(missionRootName);
		} catch (JSONException e) {
			return 0;
		}
	}

	@Override
	public void setScore(String missionRootName, int score) {
		if (scores == null) {
			return;
		}

		try {
			scores.put(missionRootName, score);
		} catch (JSONException e) {
			LOG.error("MSDAOFI.setScore()", e);
		}

		// Runs even when put failed, rewriting the file with the unchanged contents.
		saveScores();
	}

	private void loadScores() {
		if (scores != null) {
			return;
		}

		try {
			// A missing file starts an empty object, so the first setScore creates the file.
			if (new File(getScoresPath()).exists()) {
				scores = LoadingUtils.loadJSON(getScoresPath());
			} else {
				scores = new JSONObject();
			}
		} catch (IOException e) {
			LOG.error("Error loading mission scores", e);
		} catch (JSONException e) {
			LOG.error("Error loading mission scores", e);
		}

	}

	private void saveScores() {
		if (scores == null) {
			return;
		}

		try {
			// Indent factor 2 writes the file in readable multi-line form.
			String s = scores.toString(2);
			FileOutputStream fos = new FileOutputStream(getScoresPath());
			fos.write(s.getBytes("UTF-8"));
			fos.flush();
			fos.close();
		} catch (Exception e) {
			LOG.error("Error saving mission scores", e);
		}
	}

	private String getScoresPath() {
		return StarfarerSettings.getSaveDirPath() + "/" + "mission_scores.json";
	}
}
