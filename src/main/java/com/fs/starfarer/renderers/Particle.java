/*
 * One hit mark or floating label kept by ParticleManager. A mark sits at a point (for hits on a
 * shield, the arc length and arc angle of the hit) with an intensity that merged hits add to; a
 * label carries text. It stays active for its fade time, which advance and updateTimers count
 * down and a merge sets again; it then fades out over half a second and is expired after that.
 */
package com.fs.starfarer.renderers;

import com.fs.starfarer.combat.entities.CombatEntity;

import java.awt.Color;

import org.lwjgl.util.vector.Vector2f;

public class Particle {
	public static final float FADE_OUT_TIME = 0.5f;

	private Vector2f location;
	private float intensity;
	private Color color;
	private String text;
	private float timeLeft = 0f;
	private CombatEntity owner;
	private CombatEntity group;

	public Particle(float x, float y, float intensity, Color color) {
		this.location = new Vector2f(x, y);
		this.intensity = intensity;
		this.color = color;
	}

	public Particle(float x, float y, String text, Color color, float fadeTime) {
		this(x, y, 0f, color);
		this.text = text;
		setFadeTime(fadeTime);
	}

	public void advance(float amount) {
		timeLeft -= amount;
	}

	public void fade(float amount) {
		timeLeft -= amount;
	}

	public boolean isActive() {
		return timeLeft > 0;
	}

	public boolean isExpired() {
		return timeLeft <= -FADE_OUT_TIME;
	}

	public void setFadeTime(float time) {
		timeLeft = time;
	}

	public void addIntensity(float amount) {
		intensity += amount;
	}

	public float getIntensity() {
		return intensity;
	}

	public Vector2f getLocation() {
		return location;
	}

	public Color getColor() {
		return color;
	}

	public String getText() {
		return text;
	}

	public CombatEntity getOwner() {
		return owner;
	}

	public void setOwner(CombatEntity owner) {
		this.owner = owner;
	}

	public void setGroup(CombatEntity group) {
		this.group = group;
	}
}
