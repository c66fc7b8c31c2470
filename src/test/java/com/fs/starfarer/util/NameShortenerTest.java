/*
 * Checks that NameShortener fits names into a pixel width measured with the given font. Weapon,
 * ship and general rules give different results. A whole phrase is replaced before the words
 * inside it. "Star System" is reduced before any weapon words are tried. When nothing else fits,
 * the name is cut and ends with an ellipsis.
 */
package com.fs.starfarer.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fs.graphics.text.FontLoader;

import org.junit.jupiter.api.Test;

public class NameShortenerTest {
	private static final String FONT = "graphics/fonts/victor14.fnt";

	private static float width(String text) {
		return FontLoader.load(FONT).measureWidth(text);
	}

	@Test
	public void shortensWeaponNamesToFitTheMeasuredWidth() {
		// One unit short of the full width, so shortening is required.
		float max = width("Heavy Autocannon") - 1;
		String result = NameShortener.forWeapons(FONT, max).shorten("Heavy Autocannon");
		assertEquals("Heavy ac", result);
		assertTrue(width(result) <= max);
		// Text exactly as wide as the limit comes back unchanged.
		assertEquals("Heavy Autocannon", NameShortener.shortenText("Heavy Autocannon", FONT, width("Heavy Autocannon")));
	}

	@Test
	public void longerPhrasesWinOverTheWordsInsideThem() {
		NameShortener ships = NameShortener.forShips(FONT, width("SFRT"));
		// The phrase "Heavy Cruiser" becomes "CA" rather than having each word abbreviated.
		assertEquals("CA", ships.shorten("Heavy Cruiser"));
		assertEquals("BC", ships.shorten("Battlecruiser"));
		assertEquals("SFRT", ships.shorten("Superfreighter"));
		assertEquals("bmbrd", NameShortener.forWeapons(FONT, width("bmbrd")).shorten("Bombardment"));
	}

	@Test
	public void starSystemIsShortenedBeforeTheWeaponWords() {
		// Dropping "Star" alone is enough to fit here.
		assertEquals("Halden System", NameShortener.shortenText("Halden Star System", FONT, width("Halden System")));
	}

	@Test
	public void fallsBackToAnEllipsisThatStillFits() {
		float max = width("Wxyz...");
		String result = NameShortener.forGeneral(FONT, max).shorten("Wxyzzy Qqq Jjj");
		assertEquals("Wxyz...", result);
		// With a width of 1, only the ellipsis is left.
		assertEquals("...", NameShortener.forGeneral(FONT, 1f).shorten("Wxyzzy"));
	}
}
