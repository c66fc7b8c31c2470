/*
 * Checks that SpecialItemSpec builds a new plugin from a class name on each call and sets the
 * plugin's id before init. It also checks that its is-checks answer from the spec's id and tags.
 */
package com.fs.starfarer.loading;

import static org.junit.jupiter.api.Assertions.*;

import com.fs.starfarer.api.campaign.CargoStackAPI;
import com.fs.starfarer.api.campaign.SpecialItemPlugin;

import org.junit.jupiter.api.Test;

public class SpecialItemSpecTest {

	/**
	 * Records the id seen when init runs, which shows both whether setId came before init and
	 * whether init ran at all.
	 */
	public static class Plugin implements SpecialItemPlugin {
		String id;
		String idAtInit;
		CargoStackAPI stack;
		public void setId(String id) {
			this.id = id;
		}
		public void init(CargoStackAPI stack) {
			this.idAtInit = id;
			this.stack = stack;
		}
		public int getPrice(Object market, Object submarket) {
			return 0;
		}
		public String getName() {
			return id;
		}
	}

	@Test
	public void buildsPluginFromClassName() {
		SpecialItemSpec spec = new SpecialItemSpec();
		spec.setId("fuel");
		spec.setPluginClass(Plugin.class.getName());
		CargoStackAPI stack = new CargoStackAPI() {};
		Plugin plugin = (Plugin) spec.getNewPluginInstance(stack);
		assertEquals("fuel", plugin.idAtInit);
		assertSame(stack, plugin.stack);

		// With a null stack the id is still set, but init is not called.
		Plugin bare = (Plugin) spec.getNewPluginInstance(null);
		assertNotSame(plugin, bare);
		assertEquals("fuel", bare.id);
		assertNull(bare.idAtInit);

		// A class that is not a SpecialItemPlugin gives null rather than throwing.
		spec.setPluginClass(String.class.getName());
		assertNull(spec.getNewPluginInstance(stack));
	}

	@Test
	public void checksAnswerFromIdAndTags() {
		SpecialItemSpec spec = new SpecialItemSpec();
		spec.setId("supplies");
		spec.addTag("exotic");
		// isSupplies and isFuel answer from the id, and isExotic and isMeta from the tags. Tags
		// added through getTags count as well.
		assertTrue(spec.isSupplies());
		assertFalse(spec.isFuel());
		assertTrue(spec.isExotic());
		assertFalse(spec.isMeta());
		assertFalse(spec.isPersonnel());
		spec.getTags().add("meta");
		assertTrue(spec.isMeta());
	}
}
