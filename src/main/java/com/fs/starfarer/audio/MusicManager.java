/*
 * Keeps music tracks in a map keyed by arbitrary objects and tracks one current track; the play
 * and switch methods change which track is current and pass it a state. initialize registers the
 * built-in tracks and starts a daemon thread that polls every 500 ms. Outside campaign mode that
 * thread stops the music player if it is active. In campaign mode, when nothing is playing, it
 * calls updatePlayback, which reactivates the current track unless playback is suppressed. Every
 * public method synchronizes on the class, so thread-driven playback and switching never
 * interleave. The custom-track methods read the CUSTOM entry that initialize puts, so they depend
 * on initialize having registered it; with music disabled they do nothing, as switchTo does.
 */
package com.fs.starfarer.audio;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.impl.MusicPlayerPluginImpl;
import com.fs.starfarer.settings.StarfarerSettings;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

import sound.SoundTrack;
import sound.MusicPlayer;

/*
 * Keeps the music tracks by key and switches between them. A daemon thread
 * keeps the current track playing and stops the music when it is turned off.
 */
public class MusicManager {
	private static Logger log = Logger.getLogger(MusicManager.class);

	/**
	 * Set only by initialize; once it is non-null, later initialize calls return at once.
	 */
	private static volatile Thread musicThread = null;
	/**
	 * The track the polling thread reactivates; it stays null until switchTo gets a registered
	 * key.
	 */
	private static volatile MusicTrack currentTrack = null;

	/**
	 * Putting a key again replaces the earlier track, so register can override a built-in track
	 * that uses the same key.
	 */
	private static volatile Map<Object, MusicTrack> tracks = Collections.synchronizedMap(new HashMap<Object, MusicTrack>());
	
	/**
	 * Blocks only updatePlayback, so switching tracks still works while this is true.
	 */
	private static boolean suppressed = false;

	/**
	 * Resets every registered track but leaves currentTrack in place, so the next poll may start
	 * it again.
	 */
	public static synchronized void stopAllTracks() {
		for (MusicTrack track : tracks.values()) {
			track.reset();
		}
	}

	public static synchronized boolean isRegistered(Object key) {
		return tracks.containsKey(key);
	}
	public static synchronized void register(Object key, String id) {
		tracks.put(key, new NamedTrack(key, id));
	}
	
	public static synchronized void initialize() {
		// With music disabled, no tracks are registered and no thread is started.
		if (!StarfarerSettings.isMusicEnabled()) return;
		if (musicThread != null) return;

		tracks.put(MusicPlayerPluginImpl.TITLE, new TitleTrack(MusicPlayerPluginImpl.TITLE, "music_title"));
		tracks.put(MusicPlayerPluginImpl.COMBAT, new CombatMusicTrack(MusicPlayerPluginImpl.COMBAT, "music_combat"));
		tracks.put(MusicPlayerPluginImpl.PLANET_SURVEY, new SurveyTrack(MusicPlayerPluginImpl.PLANET_SURVEY, "music_survey_and_scavenge"));
		tracks.put(MusicPlayerPluginImpl.MARKET, new CampaignMusicTrack(MusicPlayerPluginImpl.MARKET));
		tracks.put(MusicPlayerPluginImpl.ENCOUNTER, new CampaignMusicTrackAlt(MusicPlayerPluginImpl.ENCOUNTER));
		tracks.put(MusicPlayerPluginImpl.CUSTOM, new CustomTrack(MusicPlayerPluginImpl.CUSTOM, null, true));

		currentTrack = null;

		musicThread = new Thread(new Runnable() {
			public void run() {
				while (true) {
					try {
						// Music is forced off outside campaign mode; the player is only checked
						// and never restarted here.
						if (!StarfarerSettings.isCampaignMode() && MusicPlayer.getInstance().isActive()) {
							MusicPlayer.getInstance().stop(0);
						} else if (StarfarerSettings.isCampaignMode()) {
							if (!MusicPlayer.getInstance().isActive()) {
								// Playback waits only while the game is in campaign state and the
								// player fleet is in a hyperspace transition.
								if (!Global.getSettings().isInCampaignState() ||
										!Global.getSector().getPlayerFleet().isInHyperspaceTransition()) {
									try {
										updatePlayback();
									} catch (Throwable t) {
										log.error(t.getMessage(), t);
									}
								}
							}
						}
						
					} catch (Throwable t) {}

					try {
						Thread.sleep(500);
					} catch (InterruptedException e) {}
				}
			}
		});
		// As a daemon, the thread never keeps the JVM running on exit.
		musicThread.setDaemon(true);
		musicThread.start();
	}

	public static synchronized void switchTo(Object key, Object state) {
		if (!StarfarerSettings.isMusicEnabled()) return;
		MusicTrack track = tracks.get(key);
		// Switching to the track that is already current does nothing, and its state is not
		// updated. For example, playMarket(a) followed by playMarket(b) leaves state a.
		if (currentTrack != null && track != null && track != currentTrack) {
			currentTrack.deactivate();
			currentTrack = track;
			currentTrack.setState(state);
		} else if (currentTrack == null && track != null) {
			currentTrack = track;
			currentTrack.setState(state);
		}
	}

	public static synchronized void playTitle() {
		switchTo(MusicPlayerPluginImpl.TITLE, null);
	}

	public static synchronized void playCampaignSystem() {
		switchTo(MusicPlayerPluginImpl.CAMPAIGN_SYSTEM, null);
	}

	public static synchronized void playCampaignHyperspace() {
		switchTo(MusicPlayerPluginImpl.CAMPAIGN_HYPERSPACE, null);
	}

	public static synchronized Object getCurrentState() {
		if (currentTrack == null) return null;
		return currentTrack.getState();
	}

	public static synchronized void playCombat() {
		switchTo(MusicPlayerPluginImpl.COMBAT, null);
	}

	public static synchronized void playMarket(Object state) {
		switchTo(MusicPlayerPluginImpl.MARKET, state);
	}

	public static synchronized void playSurvey(Object state) {
		switchTo(MusicPlayerPluginImpl.PLANET_SURVEY, state);
	}

	public static synchronized void playEncounter(Object state) {
		switchTo(MusicPlayerPluginImpl.ENCOUNTER, state);
	}

	public static synchronized void stopScripted() {
    	// Stops only tracks that are NamedTrack instances, which includes every track added
    	// through register.
    	for (MusicTrack track : tracks.values()) {
    		if (track instanceof NamedTrack) {
    			track.stopTrack();
    		}
    	}
	}

	public static synchronized void updatePlayback() {
		// The polling thread calls this about every 500 ms while nothing is playing, so onActivate
		// must tolerate repeated calls.
		if (currentTrack != null && !suppressed) {
			currentTrack.onActivate();
		}
	}

	public static synchronized void setSuppressed(boolean value) {
		suppressed = value;
	}
	
	public static synchronized void refreshAll() {
		for (Object key : tracks.keySet()) {
			MusicTrack track = tracks.get(key);
			track.refresh();
		}
	}

	public static synchronized String getCurrentTrackName() {
		// Reads the player's actual track, which can differ from currentTrack; returns "nothing"
		// when no track is loaded.
		SoundTrack playing = MusicPlayer.getInstance().getCurrentTrack();
		if (playing != null) return playing.getName();
		return "nothing";
	}


	/**
	 * Reactivates the custom track.
	 */
	public static synchronized void restartCustom() {
		if (!StarfarerSettings.isMusicEnabled()) return;
		CustomTrack custom = (CustomTrack) tracks.get(MusicPlayerPluginImpl.CUSTOM);
		custom.onActivate();
	}
	public static synchronized void clearCustomActive() {
		if (!StarfarerSettings.isMusicEnabled()) return;
		CustomTrack custom = (CustomTrack) tracks.get(MusicPlayerPluginImpl.CUSTOM);
		// Deactivates the track before clearing its active flag.
		custom.deactivate();
		custom.active = false;
	}
	public static synchronized void playCustom(int minDelay, int maxDelay, String soundId) {
		playCustomWithLoop(minDelay, maxDelay, soundId, false);
	}
	public static synchronized void playCustomWithLoop(int minDelay, int maxDelay, String soundId, boolean loop) {
		if (!StarfarerSettings.isMusicEnabled()) return;
		CustomTrack custom = (CustomTrack) tracks.get(MusicPlayerPluginImpl.CUSTOM);
		// Starts the track before setting active, the reverse of the order clearCustomActive uses.
		custom.start(minDelay, maxDelay, soundId, loop);
		custom.active = true;
	}
}
