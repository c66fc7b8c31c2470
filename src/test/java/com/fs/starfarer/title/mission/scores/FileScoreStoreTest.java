/*
 * Tests that FileScoreStore keeps scores on disk. A score written through the shared holder
 * instance is read back by newly constructed stores, and a second store's write keeps the first
 * store's entry. A mission with no score reads 0 without creating the file. A file that cannot be
 * parsed reads as 0 and is left byte for byte unchanged by writes.
 */
package com.fs.starfarer.title.mission.scores;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Scores go to mission_scores.json in the save folder of the game folder (the working directory);
 * the file is removed before and after each test.
 */
public class FileScoreStoreTest {

	private static final File SCORES = new File("saves/mission_scores.json");

	/**
	 * Runs before and after each test, so every test starts without the file and leaves none
	 * behind.
	 */
	@BeforeEach
	@AfterEach
	public void removeScores() {
		SCORES.delete();
	}

	@Test
	public void scoreSetIsThereAfterARestart() {
		ScoreStore store = ScoreStoreHolder.getInstance();
		assertSame(store, ScoreStoreHolder.getInstance());
		assertTrue(store instanceof FileScoreStore);

		store.setScore("m1", 75);
		assertEquals(75, store.getScore("m1"));
		assertTrue(SCORES.isFile());

		// A new store can only get the score from the file, so this stands in for a restart.
		FileScoreStore restarted = new FileScoreStore();
		assertEquals(75, restarted.getScore("m1"));
		restarted.setScore("m2", 10);
		// Each store writes every score, not just its own: m1, written by the first store,
		// survives m2's write by the second.
		assertEquals(75, new FileScoreStore().getScore("m1"));
		assertEquals(10, new FileScoreStore().getScore("m2"));
	}

	@Test
	public void missionNeverStoredScoresZero() {
		FileScoreStore store = new FileScoreStore();
		assertEquals(0, store.getScore("never_played"));
		// Reading alone does not create the file.
		assertFalse(SCORES.exists());
	}

	@Test
	public void corruptFileReadsZeroAndDropsWrites() throws Exception {
		SCORES.getParentFile().mkdirs();
		// Malformed JSON: the object is never closed.
		Files.write(SCORES.toPath(), "{ \"m1\": 5, broken".getBytes(StandardCharsets.UTF_8));

		FileScoreStore store = new FileScoreStore();
		assertEquals(0, store.getScore("m1"));
		store.setScore("m1", 90);
		assertEquals(0, store.getScore("m1"));
		assertEquals("{ \"m1\": 5, broken", new String(Files.readAllBytes(SCORES.toPath()), StandardCharsets.UTF_8));
	}
}
