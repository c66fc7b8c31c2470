/*
 * Checks how ParticleManager merges hits, expires them and reports them per owner. It counts
 * entries through the manager's private particles list.
 */
package com.fs.starfarer.renderers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.combat.entities.Ship;

import java.awt.Color;
import java.lang.reflect.Field;
import java.util.List;

import org.junit.jupiter.api.Test;

public class ParticleManagerTest {

	@SuppressWarnings("unchecked")
	static List<Particle> particles(ParticleManager manager) throws Exception {
		// The list is read by reflection, so renaming that field breaks these tests.
		Field f = ParticleManager.class.getDeclaredField("particles");
		f.setAccessible(true);
		return (List<Particle>) f.get(manager);
	}

	@Test
	public void hitsMergeWithinSeventyFiveAndExpireWithTheirOwnerCount() throws Exception {
		ParticleManager manager = new ParticleManager();
		Ship a = new Ship(ShipAPI.HullSize.FRIGATE);
		Ship b = new Ship(ShipAPI.HullSize.FRIGATE);
		// Of the six hits, the one at x 170 is 70 away and merges into the first, adding its 5 for
		// an intensity of 10. The hit 80 away, the blue one and owner b's each add an entry. The
		// last, with 0 in place of 5, adds none, which leaves four entries.
		manager.addOrMerge(100, 0, 5, 1f, Color.red, a, a);
		manager.addOrMerge(170, 0, 5, 1f, Color.red, a, a);
		manager.addOrMerge(100, 80, 5, 1f, Color.red, a, a);
		manager.addOrMerge(100, 0, 5, 1f, Color.blue, a, a);
		manager.addOrMerge(100, 0, 5, 1f, Color.red, b, b);
		manager.addOrMerge(100, 0, 0, 1f, Color.red, b, b);
		List<Particle> list = particles(manager);
		assertEquals(4, list.size());
		assertEquals(10f, list.get(0).getIntensity());
		assertTrue(manager.hasParticles(a));

		Particle label = manager.addLabel(0, 0, "-50", 3f, Color.white, b, b);
		assertEquals("-50", label.getText());
		// After 1 s plus the fade-out, every hit is gone and only the 3 s label is left, which
		// still keeps b.
		manager.advance(1f + Particle.FADE_OUT_TIME);
		assertEquals(1, list.size());
		assertFalse(manager.hasParticles(a));
		assertTrue(manager.hasParticles(b));
		manager.updateTimers(2f);
		manager.advance(Particle.FADE_OUT_TIME);
		assertFalse(manager.hasParticles(b));
	}
}
