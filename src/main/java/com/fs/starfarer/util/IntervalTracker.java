/*
 * Times a repeating interval whose length is picked at random between a minimum and a maximum.
 * intervalElapsed() is true for the advance on which the interval ends, while
 * getIntervalDuration() still gives the length of that interval; the next advance starts a new
 * interval and carries over the time past the end of the last one.
 */
package com.fs.starfarer.util;

public class IntervalTracker {
	private float minInterval;
	private float maxInterval;
	private float currInterval;
	private float elapsed = 0f;
	private boolean intervalElapsed = false;

	public IntervalTracker(float minInterval, float maxInterval) {
		this.minInterval = minInterval;
		this.maxInterval = maxInterval;
		currInterval = pickInterval();
	}

	public void advance(float amount) {
		if (intervalElapsed) {
			elapsed -= currInterval;
			currInterval = pickInterval();
			intervalElapsed = false;
		}
		elapsed += amount;
		if (elapsed >= currInterval) {
			intervalElapsed = true;
		}
	}

	public boolean intervalElapsed() {
		return intervalElapsed;
	}

	public float getIntervalDuration() {
		return currInterval;
	}

	public float getElapsed() {
		return elapsed;
	}

	private float pickInterval() {
		return minInterval + (maxInterval - minInterval) * (float) Math.random();
	}
}
