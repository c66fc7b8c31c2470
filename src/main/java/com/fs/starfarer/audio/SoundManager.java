/*
 * Plays the game's sounds through the sound library: one-shot sounds at a location or in the
 * interface, and loops that are kept per owner and sound id as FadingSounds, so a loop asked for
 * again each frame is updated rather than started anew.
 */
package com.fs.starfarer.audio;

import com.fs.starfarer.settings.StarfarerSettings;

import java.util.ArrayList;
import java.util.List;

import org.lwjgl.util.vector.Vector2f;

import sound.Sound;
import sound.SoundMixer;

public class SoundManager {

	/**
	 * Sounds farther than this from the listener are not heard.
	 */
	public static float maxDistance = 2500f;

	private static Vector2f listenerPos = new Vector2f();
	private static List<FadingSound> loops = new ArrayList<FadingSound>();
	private static List<FadingSound> playedThisFrame = new ArrayList<FadingSound>();
	private static boolean suspended = false;
	private static boolean uiSoundsMuted = false;

	public static Vector2f getListenerPos() {
		return listenerPos;
	}

	/**
	 * Holds back new sounds for the current frame; advance lifts it.
	 */
	public static void setSuspended(boolean suspended) {
		SoundManager.suspended = suspended;
	}

	/**
	 * Mutes interface sounds for the current frame; advance lifts it.
	 */
	public static void setUiSoundsMuted(boolean uiSoundsMuted) {
		SoundManager.uiSoundsMuted = uiSoundsMuted;
	}

	public static Sound playSound(String id, float pitch, float volume, Vector2f loc, Vector2f vel) {
		if (!StarfarerSettings.isSoundEnabled() || suspended) return null;
		Vector2f at = loc != null ? loc : listenerPos;
		return SoundMixer.getInstance().play(id, pitch, volume, at.x, at.y);
	}

	public static Sound playUiSound(String id, float pitch, float volume) {
		if (!StarfarerSettings.isSoundEnabled() || uiSoundsMuted) return null;
		return SoundMixer.getInstance().play(id, pitch, volume, listenerPos.x, listenerPos.y);
	}

	public static void playAmbient(String id, float pitch, float volume) {
		playLoop(id, SoundManager.class, pitch, volume, null, null);
	}

	public static void playLoop(String id, Object owner, float pitch, float volume, Vector2f loc, Vector2f vel) {
		playLoop(id, owner, pitch, volume, loc, vel, .5f, .5f);
	}

	/**
	 * Updates the owner's loop of this sound, or starts it fading in.
	 */
	public static void playLoop(String id, Object owner, float pitch, float volume, Vector2f loc, Vector2f vel,
								float fadeIn, float fadeOut) {
		Vector2f at = loc != null ? loc : listenerPos;
		for (FadingSound loop : loops) {
			if (loop.getOwner() == owner && loop.getSound().getSoundId().equals(id)) {
				loop.update(pitch, volume, at.x, at.y, maxDistance, 1f);
				playedThisFrame.add(loop);
				return;
			}
		}
		if (!StarfarerSettings.isSoundEnabled() || suspended) return;
		Sound sound = SoundMixer.getInstance().play(id, pitch, 0f, at.x, at.y);
		if (sound == null) return;
		FadingSound loop = new FadingSound(sound, owner, pitch, volume, at.x, at.y, maxDistance, 1f, fadeIn, fadeOut);
		loops.add(loop);
		playedThisFrame.add(loop);
	}

	/**
	 * Called once a frame: loops not asked for since the last frame start fading out, the fades
	 * move on, loops that have faded out are stopped and dropped, and the frame's suspension and
	 * muting are lifted.
	 */
	public static void advance(float amount) {
		for (int i = loops.size() - 1; i >= 0; i--) {
			FadingSound loop = loops.get(i);
			if (!playedThisFrame.contains(loop)) loop.startFadeOut();
			loop.advance(amount);
			if (loop.isFadedOut()) {
				loop.getSound().stop();
				loops.remove(i);
			}
		}
		playedThisFrame.clear();
		suspended = false;
		uiSoundsMuted = false;
	}
}
