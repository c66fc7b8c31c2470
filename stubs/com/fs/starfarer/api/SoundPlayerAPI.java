/*
 * Stand-in for the maker's API: the sound and music calls that game code and mods make through
 * Global; the game installs the implementation at start.
 */
package com.fs.starfarer.api;

import org.lwjgl.util.vector.Vector2f;

public interface SoundPlayerAPI {
	void playLoop(String id, Object playingEntity, float pitch, float volume, Vector2f loc, Vector2f vel);
	void playLoop(String id, Object playingEntity, float pitch, float volume, Vector2f loc, Vector2f vel, float fadeIn, float fadeOut);
	void playUILoop(String id, float pitch, float volume);
	SoundAPI playSound(String id, float pitch, float volume, Vector2f loc, Vector2f vel);
	SoundAPI playUISound(String id, float pitch, float volume);
	void restartCurrentMusic();
	String getCurrentMusicId();
	void pauseCustomMusic();
	void resumeCustomMusic();
	void playCustomMusic(int fadeOutIfAny, int fadeInAfter, String musicId);
	void playCustomMusic(int fadeOutIfAny, int fadeInAfter, String musicId, boolean looping);
	void playMusic(int fadeOutIfAny, int fadeInAfter, String musicId);
	void setSuspendDefaultMusicPlayback(boolean suspendMusicPlayback);
	Vector2f getListenerPos();
}
