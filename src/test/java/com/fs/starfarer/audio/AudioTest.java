/*
 * Checks FadingSound, which fades a Sound in and out and passes only some changes on to it, and
 * which compares two sounds for nearness; then MusicManager, which chooses a track and hands it to
 * MusicPlayer only on updatePlayback. MusicManager keeps static state, so tests that depend on the
 * starting track call initialize first, and the test that changes the global sound setting
 * restores it.
 */
package com.fs.starfarer.audio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fs.starfarer.api.impl.MusicPlayerPluginImpl;
import com.fs.starfarer.settings.StarfarerSettings;

import java.io.ByteArrayInputStream;

import org.junit.jupiter.api.Test;

import sound.MusicPlayer;
import sound.Sound;

public class AudioTest {

	/**
	 * Only the id differs between the sounds the tests build.
	 */
	private static Sound sound(String id) throws Exception {
		return new Sound(id, "fx", new ByteArrayInputStream(new byte[4]));
	}

	@Test
	public void fadingSoundFadesAndSendsOnlyWhatChanged() throws Exception {
		Sound s = sound("engine");
		// Arguments as the assertions use them: pitch 1, volume 0.8, position (0, 0).
		FadingSound f = new FadingSound(s, "ship", 1f, 0.8f, 0f, 0f, 1000f, 1f);
		f.advance(0.25f);
		f.update(1f, 0.8f, 0f, 0f, 1000f, 1f);
		assertEquals(0.8f * f.getFader().getBrightness(), s.getVolume(), 1e-6);
		// After 0.25 s the volume is about 0.4, that is 0.8 times a brightness near 0.5.
		assertEquals(0.4f, s.getVolume(), 0.01f);

		// A move alone is sent only on every other call.
		f.advance(1f);
		// Two unchanged calls first, so that the move to (50, 60) lands on a skipped call and the
		// move to (50, 70) on a sent one.
		f.update(1f, 0.8f, 0f, 0f, 1000f, 1f);
		f.update(1f, 0.8f, 0f, 0f, 1000f, 1f);
		f.update(1f, 0.8f, 50f, 60f, 1000f, 1f);
		assertEquals(0f, s.getX());
		f.update(1f, 0.8f, 50f, 70f, 1000f, 1f);
		assertEquals(70f, s.getY());

		// A pitch change reaches the sound on the very call that makes it.
		f.update(1.3f, 0.8f, 50f, 70f, 1000f, 1f);
		assertEquals(1.3f, s.getPitch());

		// Fading out takes longer than zero but no more than 0.6 s.
		f.startFadeOut();
		assertFalse(f.isFadedOut());
		f.advance(0.6f);
		assertTrue(f.isFadedOut());
	}

	@Test
	public void nearnessComparesIdDistancePitchAndOwner() throws Exception {
		Object owner = new Object();
		FadingSound a = new FadingSound(sound("hum"), owner, 1f, 1f, 0f, 0f, 0f, 1f);
		// A pitch gap of 0.15 and a distance of 1000 count as near; a gap of 0.25 or a distance of
		// 1100 do not, so the limits lie between.
		assertTrue(a.isSameSourceNear(new FadingSound(sound("hum"), owner, 1.15f, 1f, 1000f, 0f, 0f, 1f)));
		assertFalse(a.isNear(new FadingSound(sound("hum"), owner, 1.25f, 1f, 0f, 0f, 0f, 1f)));
		assertFalse(a.isNear(new FadingSound(sound("hum"), owner, 1f, 1f, 1100f, 0f, 0f, 1f)));
		assertFalse(a.isNear(new FadingSound(sound("buzz"), owner, 1f, 1f, 0f, 0f, 0f, 1f)));
		assertFalse(a.isSameSourceNear(new FadingSound(sound("hum"), new Object(), 1f, 1f, 0f, 0f, 0f, 1f)));
	}

	@Test
	public void musicSwitchesTracksAndHandsThemToThePlayer() {
		MusicManager.initialize();
		MusicManager.playTitle();
		MusicManager.updatePlayback();
		assertEquals("music_title", MusicManager.getCurrentTrackName());

		// Switching to the current track again keeps its state.
		MusicManager.playMarket("music_market_a");
		// Asking for a second track while the first is still pending keeps the first; nothing
		// plays until updatePlayback.
		MusicManager.playMarket("music_market_b");
		assertEquals("music_market_a", MusicManager.getCurrentState());
		assertFalse(MusicPlayer.getInstance().isActive());
		MusicManager.updatePlayback();
		assertEquals("music_market_a", MusicManager.getCurrentTrackName());

		// While suppressed, a requested track does not play; lifting suppression lets the next
		// update start it.
		MusicManager.setSuppressed(true);
		MusicManager.playCombat();
		MusicManager.updatePlayback();
		assertFalse(MusicPlayer.getInstance().isActive());
		MusicManager.setSuppressed(false);
		MusicManager.updatePlayback();
		assertEquals("music_combat", MusicManager.getCurrentTrackName());

		// Combat music counts as scripted, so stopScripted stops it.
		MusicManager.stopScripted();
		assertFalse(MusicPlayer.getInstance().isActive());

		// A survey track is not a scripted track: stopScripted leaves it playing.
		MusicManager.playSurvey(null);
		MusicManager.updatePlayback();
		MusicManager.stopScripted();
		assertTrue(MusicPlayer.getInstance().isActive());
		assertEquals("music_survey_and_scavenge", MusicManager.getCurrentTrackName());

		MusicManager.register("mission", "music_mission");
		assertTrue(MusicManager.isRegistered("mission"));
		// The custom-music key counts as registered without a register call in this test.
		assertTrue(MusicManager.isRegistered(MusicPlayerPluginImpl.CUSTOM));
	}

	@Test
	public void customMusicDoesNothingWithMusicDisabled() {
		boolean soundWas = StarfarerSettings.isSoundEnabled();
		StarfarerSettings.setSoundEnabled(false);
		try {
			MusicManager.playCustom(0, 0, "music_custom_check");
			MusicManager.clearCustomActive();
			MusicManager.restartCustom();
			assertNotEquals("music_custom_check", MusicManager.getCurrentTrackName());
		} finally {
			// Restores the global setting so later tests see it as they found it.
			StarfarerSettings.setSoundEnabled(soundWas);
		}
	}

	@Test
	public void switchingToAKeyWithNoTrackKeepsTheCurrentTrack() {
		MusicManager.initialize();
		MusicManager.playTitle();
		// The campaign-system key has no track here, so the title track keeps playing.
		MusicManager.playCampaignSystem();
		MusicManager.updatePlayback();
		assertEquals("music_title", MusicManager.getCurrentTrackName());
	}
}
