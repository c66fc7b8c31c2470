/*
 * Holds the settings of a particle cloud and its blowback: particle size, counts, durations,
 * radius, length, spread and color. load builds one from JSON, and clone makes a shallow copy.
 * Every field has an initializer, but the only constructor assigns all ten, so each instance ends
 * up holding exactly the values it was built with. There are no setters, so a copy never changes
 * after construction. load passes values in the same order as the constructor's parameters, which
 * must stay aligned if either changes.
 */
package com.fs.starfarer.loading.specs;

import com.fs.starfarer.loading.JsonUtils;

import java.awt.Color;

import org.json.JSONException;
import org.json.JSONObject;

public class ParticleCloudSpec implements Cloneable {
	private float particleSizeMin = 10f;
	private float particleSizeRange = 10f;
	private int cloudParticleCount = 10;
	private float cloudDuration = 1f;
	private float cloudRadius = 10f;
	private int blowbackParticleCount = 10;
	private float blowbackDuration = 2f;
	private float blowbackLength = 40f;
	private float blowbackSpread = 20f;
	private Color particleColor = new Color(100, 100, 100, 100);
	
	@Override
	public ParticleCloudSpec clone() {
		try {
			// The copy shares the same Color object with the source; java.awt.Color has no
			// mutators, so neither copy can change the other's color.
			return (ParticleCloudSpec) super.clone();
		} catch (CloneNotSupportedException e) {
			return null;
		}
	}
	
	public static ParticleCloudSpec load(JSONObject json) throws JSONException {
		// A null object yields null. Otherwise all ten keys are required, and org.json's getters
		// throw JSONException when any is missing or of the wrong type.
		if (json == null) return null;
		
		return new ParticleCloudSpec(
				(float) json.getDouble("particleSizeMin"),
				(float) json.getDouble("particleSizeRange"),
				json.getInt("cloudParticleCount"),
				(float) json.getDouble("cloudDuration"),
				(float) json.getDouble("cloudRadius"),
				json.getInt("blowbackParticleCount"),
				(float) json.getDouble("blowbackDuration"),
				(float) json.getDouble("blowbackLength"),
				(float) json.getDouble("blowbackSpread"),
				JsonUtils.getColor(json, "particleColor")
		);
	}
	
	public ParticleCloudSpec(float particleSizeMin, float particleSizeRange,
						     int cloudParticleCount, float cloudDuration,
						     float cloudRadius, int blowbackParticleCount,
						     float blowbackDuration, float blowbackLength,
						     float blowbackSpread, Color particleColor) {
		this.particleSizeMin = particleSizeMin;
		this.particleSizeRange = particleSizeRange;
		this.cloudParticleCount = cloudParticleCount;
		this.cloudDuration = cloudDuration;
		this.cloudRadius = cloudRadius;
		this.blowbackParticleCount = blowbackParticleCount;
		this.blowbackDuration = blowbackDuration;
		this.blowbackLength = blowbackLength;
		this.blowbackSpread = blowbackSpread;
		this.particleColor = particleColor;
	}
	public float getParticleSizeMin() {
		return particleSizeMin;
	}
	public float getParticleSizeRange() {
		return particleSizeRange;
	}
	public int getCloudParticleCount() {
		return cloudParticleCount;
	}
	public float getCloudDuration() {
		return cloudDuration;
	}
	public float getCloudRadius() {
		return cloudRadius;
	}
	public int getBlowbackParticleCount() {
		return blowbackParticleCount;
	}
	public float getBlowbackDuration() {
		return blowbackDuration;
	}
	public float getBlowbackLength() {
		return blowbackLength;
	}
	public float getBlowbackSpread() {
		return blowbackSpread;
	}
	public Color getParticleColor() {
		return particleColor;
	}
	
	
}
