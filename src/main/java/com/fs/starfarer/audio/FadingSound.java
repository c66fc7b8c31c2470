/*
 * Wraps one playing Sound with a Fader that begins fading in at construction and scales the
 * sound's volume. Each frame the owner calls advance to move the fade and update to push new
 * pitch, volume and position to the sound, and only values that changed are sent. startFadeOut
 * followed by polling isFadedOut tells the owner when the sound has gone silent. isNear and
 * isSameSourceNear compare two instances by sound id, distance, pitch and owner identity, so
 * similar sounds can be matched.
 */
package com.fs.starfarer.audio;

import com.fs.graphics.util.Fader;
import com.fs.starfarer.prototype.Utils;

import org.lwjgl.util.vector.Vector2f;

import sound.SoundMixer;
import sound.Sound;

public class FadingSound {

	private Sound sound;
	private Object owner;
	private float pitch;
	private float volume;
	private float posX;
	private float posY;
	private float range;
	private float maxVolume;
	
	private Fader fader;
	
	private boolean toggle = true;
	
	private float lastVolume = 0f;
	private float lastBrightness = 0f;
	
	public FadingSound(Sound sound, 
					   Object owner, 
					   float pitch, 
					   float volume, 
					   float posX, 
					   float posY, 
					   float range, 
					   float maxVolume) {
		// The default fade-in and fade-out are both 0.5.
		this(sound, owner, pitch, volume, posX, posY, range, maxVolume, .5f, .5f);
	}
	
	public FadingSound(Sound sound, 
			   		   Object owner, 
			   		   float pitch, 
			   		   float volume, 
			   		   float posX, 
			   		   float posY, 
			   		   float range, 
			   		   float maxVolume,
			   		   float fadeIn,
			   		   float fadeOut) {
		this.sound = sound;
		this.owner = owner;
		this.pitch = pitch;
		this.volume = volume;
		this.posX = posX;
		this.posY = posY;
		this.range = range;
		this.maxVolume = maxVolume;
		
		// The fade starts at once, so volume updates are scaled by a rising brightness from the
		// first update.
		fader = new Fader(0.001f, fadeIn, fadeOut);
		fader.fadeIn();
	}
	
	public void startFadeOut() {
		fader.fadeOut();
	}
	
	public Fader getFader() {
		return fader;
	}

	public void advance(float amount) {
		fader.advance(amount);
	}
	
	public boolean isFadedOut() {
		if (fader.getBrightness() <= 0f) return true;
		return false;
	}
	
	public boolean isNear(FadingSound other) {
		
		// Worked example: two instances of the same id that are 1000 units apart, with pitches 1.0
		// and 1.15, count as near; with a pitch of 1.25 instead they do not.
		if (!this.sound.getSoundId().equals(other.sound.getSoundId())) return false;
		
		float dist = Utils.distance(new Vector2f(other.posX, other.posY), new Vector2f(posX, posY));
		if (dist > 1050f) return false;
		
		if (Math.abs(pitch - other.pitch) > .20f) return false;
		
		return true;
	}
	
	public boolean isSameSourceNear(FadingSound other) {
		// Owners are compared by reference, not with equals.
		if (this.owner == other.owner && 
			this.isNear(other)) return true;
		return false;
	}

	public boolean isSameOwner(FadingSound other) {
		if (this.owner == other.owner) return true;
		return false;
	}
	
	public void update(float newPitch, float newVolume, float newPosX, float newPosY, float newRange, float newMaxVolume) {
		float newMaster = SoundMixer.getInstance().getMasterVolume();

		boolean updateVolume = false;
		boolean updatePitch = false;
		boolean updatePosition = false;
		
		// Volume is resent whenever the master volume or the fade brightness moved, so a fade
		// keeps progressing even when the caller passes the same volume each frame.
		if (this.volume != newVolume || lastVolume != newMaster || lastBrightness != fader.getBrightness()) {
			updateVolume = true;
		}
		
		if (this.pitch != newPitch) {
			updatePitch = true;
		}
		
		// These are stored before anything is applied, so the next call compares against this
		// call's values.
		lastVolume = newMaster;
		lastBrightness = fader.getBrightness();
		
		if (posX != newPosX || posY != newPosY) {
			updatePosition = true;
		}
		
		pitch = newPitch;
		volume = newVolume;
		// The position is kept only on a call that sends it (the toggle flips below), so a move
		// the toggle skips is still a change on the next call.
		if (toggle || updateVolume || updatePitch) {
			posX = newPosX;
			posY = newPosY;
		}
		// range and maxVolume are only stored here and are never sent to the sound.
		range = newRange;
		maxVolume = newMaxVolume;
		
		// a position change alone is applied only on every other call
		toggle = !toggle;
		if (!toggle || updateVolume || updatePitch) {
				if (updatePitch) sound.setPitch(pitch);
				// The sound gets volume times brightness: a volume of 0.8 at brightness 0.5 plays
				// at 0.4.
				if (updateVolume) sound.setVolume(volume * fader.getBrightness());
				if (updatePosition) sound.setPosition(posX, posY, 0f);		
		}
	}

	public Sound getSound() {
		return sound;
	}

	public Object getOwner() {
		return owner;
	}

	public float getPitch() {
		return pitch;
	}

	public float getVolume() {
		return volume;
	}

	public float getPosX() {
		return posX;
	}

	public float getPosY() {
		return posY;
	}

	public float getRange() {
		return range;
	}

	public float getMaxVolume() {
		return maxVolume;
	}
}
