/*
 * Tracks a point pulled toward an anchor point, plus a progress value that ramps from 0 to 1. Each
 * advance call recomputes the distance, shortens it once progress has started, and caps it at
 * length. It then places the point behind the passed anchor along the stored anchor vector, which
 * setAnchor overwrites in place.
 */
package com.fs.starfarer.combat.entities;

import com.fs.starfarer.prototype.Utils;

import org.lwjgl.util.vector.Vector2f;

public class Tether {

	private Vector2f anchor;
	private Vector2f position;
	private float retractSpeed;
	private float length;
	private float elapsed = 0f;
	private float delay;
	
	private float ratio = 0f;
	private float progress = 0f;
	private float duration;
	private boolean valid = true;
	
	public Tether(Vector2f position, Vector2f anchor, float length, float retractSpeed, float delay, float duration) {
		super();
		this.retractSpeed = retractSpeed;
		// The anchor is kept as the caller's own vector while position is copied, so setAnchor
		// also changes the caller's object.
		this.anchor = anchor;
		this.position = new Vector2f(position);
		this.length = length;
		this.delay = delay;
		this.duration = duration;
	}
	
	public void setAnchor(Vector2f anchor) {
		this.anchor.set(anchor);
	}

	public boolean isDone() {
		return false;
	}

	public void advance(float amount, Vector2f anchor, boolean instant) {
		elapsed += amount;
		
		float dist = Utils.getDistance(anchor, position);
		valid = valid && (length > (dist + (1f)));
		
		if (dist != 0) {
			if (progress > 0) {
				dist -= amount * retractSpeed;
				if (dist < 0) {
					dist = 0;
				}
			}
			if (dist > length) {
				dist = length;
			}
			position.x = anchor.x - this.anchor.x * dist;
			position.y = anchor.y - this.anchor.y * dist;
		}
		if (length > 0) {
			ratio = dist / length;
		} else {
			ratio = 1f;
		}
		
		// Progress only starts after delay has elapsed, unless instant is set, and the clamp below
		// holds it at exactly 1 so isComplete can test for equality.
		if (elapsed >= delay || instant) {
			progress += amount / duration;
		}
		if (progress > 1) progress = 1;
	}
	
	
	public float getProgress() {
		return progress;
	}

	public float getStrength() {
		// With length 100, distance 50 and progress 0.5, ratio is 0.5 and strength is 0.25;
		// strength falls to 0 once progress completes.
		return (1f - progress) * ratio;
	}
	public boolean isComplete() {
		return progress == 1f;
	}


	public Vector2f getPosition() {
		return position;
	}


	public float getElapsed() {
		return elapsed;
	}


	public float getDelay() {
		return delay;
	}
}
