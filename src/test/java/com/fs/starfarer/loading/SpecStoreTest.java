/*
 * Checks that SpecStore keeps specs per class and id, and that FighterWingSpecStore reads and
 * writes those same entries. It also checks how SkillEntry resolves its skill and how EventReport
 * handles its tags.
 */
package com.fs.starfarer.loading;

import static org.junit.jupiter.api.Assertions.*;

import com.fs.starfarer.loading.specs.FighterWingSpec;

import org.junit.jupiter.api.Test;

public class SpecStoreTest {

	@Test
	public void wingStoreAndSpecStoreShareOneStore() {
		// Cleared first so a wing registered earlier cannot trip the duplicate check.
		FighterWingSpecStore.clear();
		FighterWingSpec wing = new FighterWingSpec();
		FighterWingSpecStore.register("interceptor_wing", wing);
		assertSame(wing, FighterWingSpecStore.getSpec("interceptor_wing"));
		assertSame(wing, SpecStore.getSpec(FighterWingSpec.class, "interceptor_wing"));
		assertTrue(SpecStore.getSpecIds(FighterWingSpec.class).contains("interceptor_wing"));

		// Registering an id a second time throws with this message instead of replacing the first
		// spec.
		RuntimeException e = assertThrows(RuntimeException.class,
				() -> FighterWingSpecStore.register("interceptor_wing", new FighterWingSpec()));
		assertEquals("Fighter wing spec [interceptor_wing] already exists", e.getMessage());
		assertThrows(RuntimeException.class, () -> FighterWingSpecStore.getSpec("nope"));
		// getSpec throws for an unknown id unless the second argument is true, in which case it
		// returns null.
		assertNull(FighterWingSpecStore.getSpec("nope", true));

		FighterWingSpecStore.clear();
		assertFalse(FighterWingSpecStore.contains("interceptor_wing"));
		// Clearing the wing store also removes the entry from SpecStore.
		assertNull(SpecStore.getSpec(FighterWingSpec.class, "interceptor_wing"));
		FighterWingSpecStore.register("interceptor_wing", wing);
		FighterWingSpecStore.clear();
	}

	@Test
	public void unknownIdGivesNull() {
		SpecStore.putSpec(SkillSpec.class, "gunnery", new SkillSpec());
		assertNull(SpecStore.getSpec(SkillSpec.class, "helmsmanship"));
		// Keys are per class, so an id stored under SkillSpec gives null when looked up under
		// another class.
		assertNull(SpecStore.getSpec(SectorGeneratorRegistry.class, "gunnery"));
	}

	@Test
	public void skillEntryFindsItsSkill() {
		SkillSpec skill = new SkillSpec();
		SpecStore.putSpec(SkillSpec.class, "navigation", skill);
		SkillEntry entry = new SkillEntry();
		assertNull(entry.getSkill());
		// An unset skill id and an empty one both find no skill. A set id is resolved through
		// SpecStore.
		entry.setSkillId("");
		assertNull(entry.getSkill());
		entry.setSkillId("navigation");
		assertSame(skill, entry.getSkill());
	}

	@Test
	public void eventReportTags() {
		EventReport report = new EventReport();
		assertFalse(report.hasTag("a"));
		report.removeTag("a");
		report.clearTags();
		// Before the first addTag, getTags hands back a collection the report does not keep, so
		// adding to it changes nothing. Once a tag has been added, adding through getTags does
		// register. removeTag and clearTags on a report with no tags must not throw.
		report.getTags().add("a");
		assertFalse(report.hasTag("a"));

		report.addTag("a");
		report.addTag("b");
		assertTrue(report.hasTag("a"));
		report.getTags().add("c");
		assertTrue(report.hasTag("c"));
		report.removeTag("a");
		assertFalse(report.hasTag("a"));
		report.clearTags();
		assertTrue(report.getTags().isEmpty());
		assertFalse(report.hasTag("b"));
	}
}
