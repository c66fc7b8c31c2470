/*
 * A brightness between 0 and 1 that moves toward 1 while fading in and toward 0 while fading out,
 * over the durations given in seconds. With bounceDown a finished fade-in turns into a fade-out,
 * with bounceUp a finished fade-out turns into a fade-in, so both together give a pulse.
 */
package com.fs.graphics.util;

public class Fader {

	public enum State {
		IN, OUT, IDLE
	}

	private float currBrightness;
	private float durationIn;
	private float durationOut;
	private State state = State.IDLE;
	private boolean bounceDown = false;
	private boolean bounceUp = false;

	/**
	 * Starts at the given brightness and fades both ways over one duration.
	 */
	public Fader(float brightness, float duration) {
		this(brightness, duration, duration);
	}

	public Fader(float brightness, float durationIn, float durationOut) {
		this.currBrightness = brightness;
		this.durationIn = durationIn;
		this.durationOut = durationOut;
	}

	public void advance(float amount) {
		if (state == State.IN) {
			currBrightness = durationIn <= 0 ? 1f : currBrightness + amount / durationIn;
			if (currBrightness >= 1f) {
				currBrightness = 1f;
				state = bounceDown ? State.OUT : State.IDLE;
			}
		} else if (state == State.OUT) {
			currBrightness = durationOut <= 0 ? 0f : currBrightness - amount / durationOut;
			if (currBrightness <= 0f) {
				currBrightness = 0f;
				state = bounceUp ? State.IN : State.IDLE;
			}
		}
	}

	/**
	 * A zero duration reaches full brightness at once.
	 */
	public void fadeIn() {
		state = State.IN;
		if (durationIn <= 0) currBrightness = 1f;
	}

	public void fadeOut() {
		state = State.OUT;
		if (durationOut <= 0) currBrightness = 0f;
	}

	public void forceIn() {
		currBrightness = 1f;
		state = State.IDLE;
	}

	/**
	 * Brightness 0 at once; a fader set to bounce up starts fading in again from there.
	 */
	public void forceOut() {
		currBrightness = 0f;
		state = bounceUp ? State.IN : State.IDLE;
	}

	public float getBrightness() {
		return currBrightness;
	}

	public boolean isFadingIn() {
		return state == State.IN;
	}

	public boolean isIdle() {
		return state == State.IDLE;
	}

	public boolean isFadedOut() {
		return currBrightness <= 0f && state != State.IN;
	}

	public void setBounceDown(boolean bounceDown) {
		this.bounceDown = bounceDown;
	}

	/**
	 * Whether a finished fade-out turns into a fade-in.
	 */
	public boolean isBounceUp() {
		return bounceUp;
	}

	public void setBounce(boolean bounceUp, boolean bounceDown) {
		this.bounceUp = bounceUp;
		this.bounceDown = bounceDown;
	}

	public void setDuration(float durationIn, float durationOut) {
		this.durationIn = durationIn;
		this.durationOut = durationOut;
	}

	public void setDurationIn(float durationIn) {
		this.durationIn = durationIn;
	}

	public void setDurationOut(float durationOut) {
		this.durationOut = durationOut;
	}
}
