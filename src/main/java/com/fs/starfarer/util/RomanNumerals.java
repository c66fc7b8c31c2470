/*
 * Converts positive integers to Roman numeral strings by greedy subtraction over a table of values
 * that includes the subtractive pairs, and checks a string by comparing it against every
 * conversion.
 */
package com.fs.starfarer.util;

public class RomanNumerals {
	private static class RomanNumeral {
		RomanNumeral(int value,String symbol) {
			this.value = value;
			this.symbol = symbol;
		}
		int value;
		String symbol;
	}

	/**
	 * Must stay ordered from largest to smallest value, because toRoman takes each symbol as many
	 * times as it fits before moving on.
	 */
	static final RomanNumeral[] numerals = new RomanNumeral[] {
			new RomanNumeral(1000, "M"), new RomanNumeral(900, "CM"),
			new RomanNumeral(500, "D"), new RomanNumeral(400, "CD"),
			new RomanNumeral(100, "C"), new RomanNumeral(90, "XC"),
			new RomanNumeral(50, "L"), new RomanNumeral(40, "XL"),
			new RomanNumeral(10, "X"), new RomanNumeral(9, "IX"),
			new RomanNumeral(5, "V"), new RomanNumeral(4, "IV"),
			new RomanNumeral(1, "I") };

	public static String toRoman(int number) {
		while (number >= 4000) number -= 3999;
		if ((number >= 4000) || (number < 1))
			throw new NumberFormatException(
					"Numbers must be in range 1-3999");

		StringBuffer result = new StringBuffer(10);

		for (RomanNumeral val : numerals) {
			int amount = number / val.value;
			for (; amount > 0; amount--) {
				number -= val.value;
				result.append(val.symbol);
			}
		}

		return result.toString();
	}

	/**
	 * Brute force: it converts all 3999 values, and matches only canonical forms exactly.
	 */
	public static boolean isRoman(String roman) {
		for (int i=1; i< 4000; i++) {
			if (toRoman(i).equals(roman)) return true;
		}
		return false;
	}
	
	public static void main(String[] args) {
		System.out.println(toRoman(8000));
	}
}
