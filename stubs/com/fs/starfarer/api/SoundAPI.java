/*
 * Stand-in for the maker's API: a handle on one playing sound.
 */
package com.fs.starfarer.api;

public interface SoundAPI {
	void stop();
	void setLocation(float x, float y);
	void setPitch(float pitch);
	void setVolume(float volume);
}
