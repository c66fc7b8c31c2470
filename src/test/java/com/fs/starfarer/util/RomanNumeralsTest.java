/*
 * Checks that RomanNumerals writes and recognises standard numerals, and how it treats values
 * outside 1 to 3999. Above that range it wraps: 4000 less 3999 gives 1, which is "I". Zero and
 * negative values throw NumberFormatException.
 */
package com.fs.starfarer.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

public class RomanNumeralsTest {

	@Test
	public void convertsAndRecognisesCanonicalNumerals() {
		assertEquals("MCMXCIV", RomanNumerals.toRoman(1994));
		assertEquals("MMMCMXCIX", RomanNumerals.toRoman(3999));
		assertTrue(RomanNumerals.isRoman("XLII"));
		// A value is accepted only in its shortest subtractive spelling, so "IIII" fails because
		// four is written IV.
		assertFalse(RomanNumerals.isRoman("IIII"));
		assertFalse(RomanNumerals.isRoman("xlii"));
	}

	@Test
	public void wrapsAboveTheRangeAndRefusesBelowIt() {
		assertEquals("I", RomanNumerals.toRoman(4000));
		// 8000 wraps twice: 8000 less 2 × 3999 leaves 2.
		assertEquals(RomanNumerals.toRoman(8000 - 2 * 3999), RomanNumerals.toRoman(8000));
		assertThrows(NumberFormatException.class, () -> RomanNumerals.toRoman(0));
		assertThrows(NumberFormatException.class, () -> RomanNumerals.toRoman(-5));
	}
}
