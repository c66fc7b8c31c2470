/*
 * Moves a beam pulse's two end points (the ray's own live vectors). The head travels along the
 * ray's direction at the pulse speed, plus the offset velocity it was launched with; the tail
 * trails it by the pulse length, which grows to its maximum as the head leaves the weapon. Once
 * the head has travelled the range the pulse fades out over the fade time, and is done when faded.
 * After a hit the head stops where it is and the tail runs into it; the pulse is done when the two
 * meet.
 */
package com.fs.starfarer.combat.entities;

import com.fs.starfarer.prototype.Utils;

import org.lwjgl.util.vector.Vector2f;

public class RayExtender {
	private Vector2f tail;
	private Vector2f head;
	private float maxLength;
	private float speed;
	private float range;
	private float fadeTime;
	private Vector2f offset;

	private Vector2f dir = null;
	private Vector2f velocity = new Vector2f();
	private float travelled = 0f;
	private float length = 0f;
	private float fadeElapsed = 0f;
	private boolean done = false;

	public RayExtender(Vector2f tail, Vector2f head, float maxLength, float speed, float range, float fadeTime, Vector2f offset) {
		this.tail = tail;
		this.head = head;
		this.maxLength = maxLength;
		this.speed = speed;
		this.range = range;
		this.fadeTime = fadeTime;
		this.offset = new Vector2f(offset);
	}

	public void advance(float amount, boolean hit) {
		if (done) return;
		if (dir == null) {
			dir = Utils.normalise(Vector2f.sub(head, tail, new Vector2f()));
			if (dir.lengthSquared() == 0) dir.set(1, 0);
			length = Utils.getDistance(tail, head);
		}
		velocity.set(dir.x * speed + offset.x, dir.y * speed + offset.y);
		float step = speed * amount;
		if (hit) {
			length = Math.max(0f, length - step);
			if (length <= 0f) done = true;
		} else {
			head.x += velocity.x * amount;
			head.y += velocity.y * amount;
			travelled += step;
			length = Math.min(maxLength, length + step);
		}
		tail.set(head.x - dir.x * length, head.y - dir.y * length);

		if (isFading()) {
			fadeElapsed += amount;
			if (fadeElapsed >= fadeTime) done = true;
		}
	}

	public boolean isDone() {
		return done;
	}

	public boolean isFading() {
		return travelled >= range;
	}

	public boolean isFullStrength() {
		return !isFading();
	}

	/**
	 * How far the fade has got, 0 before it starts and 1 when faded.
	 */
	public float getProgress() {
		if (!isFading()) return 0f;
		if (fadeTime <= 0f) return 1f;
		return Math.min(1f, fadeElapsed / fadeTime);
	}

	public float getBrightness() {
		return 1f - getProgress();
	}

	public Vector2f getVelocity() {
		return velocity;
	}

	public Vector2f getTail() {
		return tail;
	}

	public Vector2f getHead() {
		return head;
	}
}
