/*
 * Keeps one list of short-lived particles and labels, stepping and fading them each frame and
 * dropping expired ones. A per-owner count map lets hasParticles answer without scanning the list.
 * Every path that lists a particle calls countUp, and the only removal path calls countDown, so
 * the map's keys are exactly the owners with at least one listed particle.
 */
package com.fs.starfarer.renderers;

import com.fs.starfarer.combat.entities.CombatEntity;
import com.fs.starfarer.prototype.Utils;
import com.fs.starfarer.settings.StarfarerSettings;

import java.awt.Color;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.lwjgl.util.vector.Vector2f;

/**
 * Manages the different types of particle for different entities 
 */
public class ParticleManager {

	private List<Particle> particles = new LinkedList<Particle>();
	
	// keeps track of how many particles each entity has 
	// to avoid having to iterate through all of them every time
	// hasParticles is called 
	private HashMap<CombatEntity, Integer> counts = new HashMap<CombatEntity, Integer>();
	
	public void advance(float amount) {
		Iterator<Particle> iter = particles.iterator();
		while (iter.hasNext()) {
			Particle p = iter.next();
			
			// A particle is stepped before its expiry check, and its owner's count drops in the
			// same step as its removal so the counts stay in line with the list.
			p.advance(amount);
			if (p.isExpired()) {
				countDown(p.getOwner());
				iter.remove();
			}
		}
	}
	
	public void updateTimers(float amount) {
		for (Particle p : particles) {
			p.fade(amount);
		}
	}
	
	/**
	 * Finds the nearest active particle with the same owner and an equal colour, treating
	 * (arclength, arcAngle) as a 2D point; group is not compared. A match under 75 units away
	 * gains hitDepth as intensity and gets a new fade time, while one 80 units away leads to a new
	 * particle.
	 */
	public void addOrMerge(float arclength, float arcAngle, float hitDepth, float fadeTime, Color color, CombatEntity owner, CombatEntity group) {
		if (hitDepth <= 0) return;
		
		Particle nearest = null;
		float nearestDist = Float.MAX_VALUE;
		
		for (Particle p : particles) {
			if (!p.isActive()) continue;
			if (p.getOwner() != owner) continue;
			if (!p.getColor().equals(color)) continue;
			
			float dist = Utils.distance(new Vector2f(arclength, arcAngle), p.getLocation());
			if (dist < nearestDist) {
				nearestDist = dist;
				nearest = p;
			}
		}
		
		if (nearest != null && nearestDist < 75) {
			nearest.addIntensity(hitDepth);
			nearest.setFadeTime(fadeTime);
		} else {
			nearest = new Particle(arclength, arcAngle, hitDepth, color);
			nearest.setFadeTime(fadeTime);
			nearest.setOwner(owner);
			countUp(owner);
			
			nearest.setGroup(group);
			
			particles.add(nearest);
		}
	}


	public Particle addLabel(float x, float y, String text, float fadeTime, Color color, CombatEntity owner, CombatEntity group) {
		Particle p = new Particle(x, y, text, color, fadeTime);
		// With particles disabled the label is still built and returned, but it is never listed,
		// advanced or counted.
		if (!StarfarerSettings.areParticlesEnabled()) {
			return p;
		}
		p.setOwner(owner);
		p.setGroup(group);
		particles.add(p);
		countUp(owner);
		return p;
	}
	
	
	
	private void countUp(CombatEntity owner) {
		Integer count = counts.get(owner);
		if (count == null) {
			count = 0;
		}
		count = count + 1;
		counts.put(owner, count);
	}
	
	private void countDown(CombatEntity owner) {
		Integer count = counts.get(owner);
		if (count == null) {
			return;
		}

		count = count - 1;
		// Owners that reach zero are removed, because hasParticles only tests whether the key
		// exists.
		if (count > 0) {
			counts.put(owner, count);
		} else {
			counts.remove(owner);
		}
	}


	public boolean hasParticles(CombatEntity owner) {
		return counts.containsKey(owner);
	}

	/**
	 * The listed particles and labels, oldest first, for drawing.
	 */
	public List<Particle> getParticles() {
		return particles;
	}
	

}
