/*
 * Checks the custom conversions of the save serializer built for the current save version. Vectors
 * are written as one "x|y" value, colours as "r,g,b,a", and specs as ids that are looked up in
 * SpecStore on reading. Classes, sprites with and without a texture, seeded Random objects and
 * MutableStat modifiers all round-trip. A JDK class outside the game is refused on reading.
 */
package com.fs.starfarer.campaign.save;

import static org.junit.jupiter.api.Assertions.*;

import com.fs.graphics.Sprite;
import com.fs.starfarer.api.combat.MutableStat;
import com.fs.starfarer.loading.CommoditySpec;
import com.fs.starfarer.loading.SpecStore;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.converters.ConversionException;
import com.thoughtworks.xstream.security.ForbiddenClassException;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.junit.jupiter.api.Test;
import org.lwjgl.util.vector.Vector2f;

public class SaveSerializerTest {

	/**
	 * A new serializer for each test instance.
	 */
	XStream x = CampaignGameManager.createSaveSerializer(CampaignGameManager.saveVersion);

	@Test
	public void vectorsAreOneValueJoinedByAPipe() {
		String xml = x.toXML(new Vector2f(1.5f, -2f));
		assertTrue(xml.contains(">1.5|-2.0<"), xml);
		assertEquals(new Vector2f(1.5f, -2f), x.fromXML(xml));
		// A vector written without the pipe part fails to convert.
		assertThrows(ConversionException.class, () -> x.fromXML("<v2f>1.5</v2f>"));
	}

	@Test
	public void specsAreWrittenByIdAndReadFromTheStore() {
		CommoditySpec spec = new CommoditySpec("ore", 1f, 100);
		SpecStore.putSpec(CommoditySpec.class, "ore", spec);
		List<Object> list = new ArrayList<Object>();
		list.add(spec);
		list.add(spec);
		// The same spec twice is written as its id both times. Reading gives back the very object
		// held in SpecStore at both positions.
		String xml = x.toXML(list);
		assertTrue(xml.contains(">ore<"), xml);
		List<?> back = (List<?>) x.fromXML(xml);
		assertSame(spec, back.get(0));
		assertSame(spec, back.get(1));

		// An id missing from the store fails conversion.
		assertThrows(ConversionException.class, () -> x.fromXML(xml.replace(">ore<", ">no_such_ore<")));
	}

	@Test
	public void coloursClassesSpritesAndRandomsRoundTrip() {
		Color color = new Color(10, 20, 30, 40);
		assertTrue(x.toXML(color).contains(">10,20,30,40<"));
		assertEquals(color, x.fromXML(x.toXML(color)));
		assertSame(CommoditySpec.class, x.fromXML(x.toXML(CommoditySpec.class)));

		Sprite sprite = (Sprite) x.fromXML(x.toXML(new Sprite("graphics/ui/s_icon16.png")));
		assertEquals("graphics/ui/s_icon16.png", sprite.getTexture().getName());
		assertEquals(16f, sprite.getWidth());
		// A sprite made from a size has no texture but keeps its height.
		Sprite flat = (Sprite) x.fromXML(x.toXML(new Sprite(3f, 4f)));
		assertNull(flat.getTexture());
		assertEquals(4f, flat.getHeight());
		Random random = new Random(7);
		Random copy = (Random) x.fromXML(x.toXML(random));
		// The copy carries on the original's sequence.
		assertEquals(random.nextLong(), copy.nextLong());
	}

	@Test
	public void statModifiersComeBackKeyedBySource() {
		MutableStat stat = new MutableStat(10f);
		stat.modifyFlat("a", 5f);
		stat.modifyMult("b", 2f);
		MutableStat back = (MutableStat) x.fromXML(x.toXML(stat));
		// (10 + 5) × 2 = 30, and removing "a" gives 10 × 2 = 20, so each modifier comes back under
		// its source key.
		assertEquals(30f, back.getModifiedValue());
		back.unmodify("a");
		assertEquals(20f, back.getModifiedValue());

		// A stat saved with no modifiers still takes new ones: 1 + 50% = 1.5.
		MutableStat bare = (MutableStat) x.fromXML(x.toXML(new MutableStat(1f)));
		bare.modifyPercent("c", 50f);
		assertEquals(1.5f, bare.getModifiedValue());
	}

	@Test
	public void typesOutsideTheGameAreRefused() {
		// SimpleDateFormat is a JDK class, and the serializer rejects it.
		assertThrows(ForbiddenClassException.class, () -> x.fromXML("<java.text.SimpleDateFormat/>"));
	}
}
