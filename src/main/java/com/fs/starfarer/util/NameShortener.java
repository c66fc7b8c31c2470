/*
 * Shortens display text to fit a pixel width. It applies an ordered list of regex replacements one
 * at a time, measures the result with a font-bound TextLabel after each step, and falls back to
 * cutting characters and adding an ellipsis. The factory methods set the font, the width limit and
 * the list. forShips starts from the general list, appends its own removals and puts hull-type
 * abbreviations at the front. forWeapons and forGeneral both add the shared list from
 * addWeaponReplacements. Order matters because replacements build on each other: each pattern sees
 * the output of the ones before it.
 */
package com.fs.starfarer.util;

import com.fs.graphics.text.FontLoader;
import com.fs.graphics.text.TextLabel;
import com.fs.util.container.Pair;

import java.util.ArrayList;
import java.util.List;

/**
 * If a name is too long, tries to shorten it with all known replacements (defined for a specific font).
 */
public class NameShortener {

	/**
	 * Builds a new general shortener, with its whole replacement list, on every call and uses it
	 * once; code that shortens many strings can keep a forGeneral instance instead.
	 */
	public static String shortenText(String text, String font, float maxWidth) {
		NameShortener shortener = NameShortener.forGeneral(font, maxWidth);
		return shortener.shorten(text);
	}

	/**
	 * Every entry here carries the (?i) flag, so one entry matches any letter case, and the
	 * abbreviation always comes out lower case. For example, "Heavy Laser" first becomes "Heavy
	 * lsr" and then, if still too wide, "hv lsr".
	 */
	public static NameShortener forWeapons(String font, float maxWidth) {
		NameShortener shortener = new NameShortener();
		shortener.label = new TextLabel(FontLoader.load(font));
		shortener.maxWidth = maxWidth;

		shortener.addReplacement("(?i)launcher", "lchr");
		shortener.addReplacement("(?i)rocket", "rkt");
		shortener.addReplacement("(?i)torpedo", "trp");
		shortener.addReplacement("(?i)autocannon", "ac");
		shortener.addReplacement("(?i)machine gun", "mg");
		shortener.addReplacement("(?i)missile", "mssl");
		shortener.addReplacement("(?i)laser", "lsr");
		shortener.addReplacement("(?i)assault", "asslt");
		// Matches the text left by the "assault" entry above, so "Assault Gun" becomes "asslt Gun"
		// and then "ag"; placed before that entry, it would have nothing to match.
		shortener.addReplacement("(?i)asslt gun", "ag");
		shortener.addReplacement("(?i)heavy", "hv");
		shortener.addReplacement("(?i)light", "lt");
		shortener.addReplacement("(?i)blaster", "blstr");
		shortener.addReplacement("(?i)driver", "drvr");
		shortener.addReplacement("(?i)-class", "-cls");

		addWeaponReplacements(shortener);
		return shortener;
	}

	/**
	 * Ship shortener built on the general list: class-suffix removals go to the end, and hull-type
	 * abbreviations are inserted ahead of every general entry.
	 */
	public static NameShortener forShips(String font, float maxWidth) {
		NameShortener shortener = NameShortener.forGeneral(font, maxWidth);

		// Removes the suffix entirely, so "X-class" becomes "X"; these two entries run after all
		// general and weapon entries.
		shortener.addReplacement("(?i)-class", "");
		// Case-sensitive and needs the leading space, so "Class" or a "class" at the very start of
		// the text is not removed.
		shortener.addReplacement(" class", "");

		// each of these goes ahead of the general entries, in the order written, so a longer
		// phrase is tried before the shorter word inside it
		shortener.addReplacementFirst("Battlecruiser", "BC");
		// These patterns have no (?i) flag, so each hull word needs one entry for its capitalised
		// spelling and one for its lower-case spelling; other casings, such as all capitals, are
		// not matched.
		shortener.addReplacementFirst("battlecruiser", "BC");
		shortener.addReplacementFirst("Battlecarrier", "BCV");
		shortener.addReplacementFirst("battlecarrier", "BCV");
		shortener.addReplacementFirst("Battleship", "BB");
		shortener.addReplacementFirst("battleship", "BB");
		shortener.addReplacementFirst("Light Cruiser", "CL");
		shortener.addReplacementFirst("light cruiser", "CL");
		shortener.addReplacementFirst("Heavy Cruiser", "CA");
		shortener.addReplacementFirst("heavy cruiser", "CA");
		shortener.addReplacementFirst("Destroyer", "DD");
		shortener.addReplacementFirst("destroyer", "DD");
		shortener.addReplacementFirst("Cruiser", "CA");
		shortener.addReplacementFirst("cruiser", "CA");
		shortener.addReplacementFirst("Frigate", "FF");
		shortener.addReplacementFirst("frigate", "FF");
		shortener.addReplacementFirst("Civilian", "civ");
		shortener.addReplacementFirst("civilian", "civ");
		shortener.addReplacementFirst("Carrier", "CV");
		shortener.addReplacementFirst("carrier", "CV");
		shortener.addReplacementFirst("Superfreighter", "SFRT");
		shortener.addReplacementFirst("superfreighter", "SFRT");
		shortener.addReplacementFirst("Freighter", "FRT");
		shortener.addReplacementFirst("freighter", "FRT");
		shortener.addReplacementFirst("Tanker", "TKR");
		shortener.addReplacementFirst("tanker", "TKR");
		shortener.addReplacementFirst("Transport", "TR");
		shortener.addReplacementFirst("transport", "TR");
		shortener.addReplacementFirst("Phase", "PH");
		shortener.addReplacementFirst("phase", "PH");
		shortener.addReplacementFirst("Combat", "CBT");
		shortener.addReplacementFirst("combat", "CBT");
		shortener.addReplacementFirst("Gunship", "GS");
		shortener.addReplacementFirst("gunship", "GS");
		shortener.addReplacementFirst("Shuttle", "SH");
		shortener.addReplacementFirst("shuttle", "SH");
		shortener.addReplacementFirst("Missile", "MS");
		shortener.addReplacementFirst("missile", "MS");
		shortener.addReplacementFirst("Fast", "F");
		// Because shorten stops as soon as the text fits, a name that is only slightly too wide
		// may lose just its first matching words.
		shortener.addReplacementFirst("fast", "F");
		
		
		return shortener;
	}
	
	/**
	 * Entries here are plain case-sensitive patterns listed in capitalised and lower-case pairs,
	 * so the abbreviation keeps the case of the word: "Heavy" gives "Hv" and "heavy" gives "hv".
	 */
	public static NameShortener forGeneral(String font, float maxWidth) {
		NameShortener shortener = new NameShortener();
		shortener.label = new TextLabel(FontLoader.load(font));
		shortener.maxWidth = maxWidth;

		
		
		shortener.addReplacement("light-years", "ly");

		shortener.addReplacement("Package", "Pkg");
		shortener.addReplacement("package", "pkg");
		shortener.addReplacement("Blueprint", "BP");
		shortener.addReplacement("blueprint", "bp");

		shortener.addReplacement("launcher", "lchr");
		shortener.addReplacement("Launcher", "Lchr");
		shortener.addReplacement("rocket", "rkt");
		shortener.addReplacement("Rocket", "Rkt");
		shortener.addReplacement("torpedo", "trp");
		shortener.addReplacement("Torpedo", "Trp");
		shortener.addReplacement("autocannon", "ac");
		shortener.addReplacement("Autocannon", "AC");
		shortener.addReplacement("machine gun", "mg");
		shortener.addReplacement("Machine Gun", "MG");
		shortener.addReplacement("missile", "mssl");
		shortener.addReplacement("Missile", "Mssl");
		shortener.addReplacement("laser", "lsr");
		shortener.addReplacement("Laser", "Lsr");
		shortener.addReplacement("assault", "asslt");
		shortener.addReplacement("Assault", "Asslt");
		// These only match text already rewritten by the assault entries above, so "Assault Gun"
		// becomes "Asslt Gun" and then "AG".
		shortener.addReplacement("asslt gun", "ag");
		shortener.addReplacement("Asslt Gun", "AG");
		shortener.addReplacement("heavy", "hv");
		shortener.addReplacement("Heavy", "Hv");
		shortener.addReplacement("light", "lt");
		shortener.addReplacement("Light", "Lt");
		shortener.addReplacement("blaster", "blstr");
		shortener.addReplacement("Blaster", "Blstr");
		shortener.addReplacement("driver", "drvr");
		shortener.addReplacement("Driver", "Drvr");

		// Ahead of the shared weapon words, whose (?i)system would otherwise turn "Star System"
		// into "Star syst" first.
		shortener.addReplacement("Star System", "System");
		shortener.addReplacement("star system", "system");

		// Added in the middle of the list, so the shared weapon words are tried before the
		// station and rank entries below; those shared entries use (?i), so whatever they replace
		// comes out lower case.
		addWeaponReplacements(shortener);

		shortener.addReplacement("station", "stn");
		shortener.addReplacement("Station", "Stn");

		shortener.addReplacement("commander", "cmdr");
		shortener.addReplacement("Commander", "Cmdr");
		shortener.addReplacement("captain", "capt");
		shortener.addReplacement("Captain", "Capt");
		shortener.addReplacement("enterprise", "ent");
		shortener.addReplacement("Enterprise", "Ent");

		shortener.addReplacement("exported", "exp.");

		// Needs the whole phrase with exactly this case; "&" has no special meaning in a regular
		// expression, so it matches itself.
		shortener.addReplacement("Ship Hulls & Weapons", "Ship Hulls");

		
		return shortener;
	}
	
	/**
	 * Inserts after the entries added this way before it and ahead of all others; this is how
	 * forShips gives its entries priority over the list forGeneral has already built.
	 */
	private void addReplacementFirst(String pattern, String replacement) {
		replacements.add(firstCount++, new Pair<String, String>(pattern, replacement));
	}
	
	/**
	 * The first string goes to String.replaceAll as a regular expression and the second as its
	 * replacement, so "." in a pattern matches any character, and "$" or "\" in a replacement has
	 * a special meaning.
	 */
	private void addReplacement(String pattern, String replacement) {
		replacements.add(new Pair<String, String>(pattern, replacement));
	}

	
	/**
	 * Returns the input unchanged when its measured width is within maxWidth. Otherwise it applies
	 * the replacements in list order, re-measuring after each one and stopping at the first result
	 * that fits; the units are those of the maxWidth passed to the factory.
	 */
	public String shorten(String input) {
		float labelWidth = label.measureWidth(input);
		if (labelWidth > maxWidth) {
			for (Pair<String, String> replacement: replacements) {
				// Replaces every occurrence, and the result feeds the next pattern; an entry that
				// matches nothing still costs a re-measure.
				input = input.replaceAll(replacement.one, replacement.two);
				labelWidth = label.measureWidth(input);
				if (labelWidth <= maxWidth) {
					break;
				}
			}
			
			// still too wide: cut characters until the text plus an ellipsis fits
			if (labelWidth > maxWidth) {
				// Removes one trailing character per pass and measures the candidate with "..."
				// attached, so the ellipsis counts toward the width. For example, "Hv Lsr Battery"
				// is tried as "Hv Lsr Batter...", then "Hv Lsr Batte...", and so on. If even "..."
				// alone is too wide, the isEmpty check ends the loop and the result is just "...".
				while (
						(labelWidth = label.measureWidth(input + "...")) > maxWidth &&
						!input.isEmpty()) {
					input = input.substring(0, input.length() - 1);
				}
				input += "...";
			}
			
			return input;
		} else {
			return input;
		}
	}	
	
	/**
	 * Ordered (pattern, replacement) pairs; the order decides both which entry is tried first and
	 * what text later patterns see.
	 */
	private List<Pair<String, String>> replacements = new ArrayList<Pair<String, String>>();
	private int firstCount = 0;
	/**
	 * Set by the factory from the requested font and used only to measure widths.
	 */
	private TextLabel label;
	private float maxWidth;
	
	
	/**
	 * Public so other shorteners can reuse the list. Every pattern has (?i), so it matches any
	 * case and inserts a lower-case abbreviation. Longer phrases come before the shorter words
	 * inside them: "electromagnetic pulse" is tried before "electromagnetic", so it becomes "emp",
	 * while "em pulse" catches text written as "EM Pulse".
	 */
	public static void addWeaponReplacements(NameShortener shortener) {
		shortener.addReplacement("(?i)accelerator", "acltr");
		shortener.addReplacement("(?i)amplifier", "amp");
		shortener.addReplacement("(?i)area denial cannon", "adc");
		shortener.addReplacement("(?i)artillery", "arty");
		shortener.addReplacement("(?i)atomic", "atom");
		shortener.addReplacement("(?i)autocnn", "ac");
		shortener.addReplacement("(?i)battery", "bttry");
		shortener.addReplacement("(?i)beamer", "bmr");
		shortener.addReplacement("(?i)bombardment", "bmbrd");
		shortener.addReplacement("(?i)bombard", "bmbrd");
		shortener.addReplacement("(?i)burst", "brst");
		shortener.addReplacement("(?i)cannon", "cnn");
		shortener.addReplacement("(?i)charged", "chrg");
		shortener.addReplacement("(?i)charge", "chrg");
		shortener.addReplacement("(?i)chemical", "chem");
		shortener.addReplacement("(?i)close in weapon system", "ciws");
		shortener.addReplacement("(?i)close in weapons system", "ciws");
		shortener.addReplacement("(?i)close-in weapon system", "ciws");
		shortener.addReplacement("(?i)close-in weapons system", "ciws");
		shortener.addReplacement("(?i)close quarters", "cq");
		shortener.addReplacement("(?i)close quarter", "cq");
		shortener.addReplacement("(?i)close-quarters", "cq");
		shortener.addReplacement("(?i)close-quarter", "cq");
		shortener.addReplacement("(?i)cryogenic", "cryo");
		shortener.addReplacement("(?i)disruptor", "dsrptr");
		shortener.addReplacement("(?i)drone", "drn");
		shortener.addReplacement("(?i)electromagnetic pulse", "emp");
		shortener.addReplacement("(?i)electromagnetic", "em");
		shortener.addReplacement("(?i)em pulse", "emp");
		shortener.addReplacement("(?i)gatling", "gat");
		shortener.addReplacement("(?i)generator", "gen");
		shortener.addReplacement("(?i)graser", "grsr");
		shortener.addReplacement("(?i)graviton", "grav");
		shortener.addReplacement("(?i)gravity", "grav");
		// These groups also list the forms produced by earlier steps. In forWeapons, "Heavy
		// Machine Gun" can reach this point as "hv mg" after the "machine gun" and "heavy"
		// entries, and the "hv mg" line still turns it into "hmg".
		shortener.addReplacement("(?i)heavy machine gun", "hmg");
		shortener.addReplacement("(?i)heavy mg", "hmg");
		shortener.addReplacement("(?i)hv machine gun", "hmg");
		shortener.addReplacement("(?i)hv mg", "hmg");
		shortener.addReplacement("(?i)howitzer", "hwtzr");
		// Matches what earlier steps make of "Heavy Autocannon" ("hv ac"), so it becomes "hac".
		shortener.addReplacement("(?i)hv ac", "hac");
		shortener.addReplacement("(?i)light machine gun", "lmg");
		shortener.addReplacement("(?i)light mg", "lmg");
		shortener.addReplacement("(?i)lt machine gun", "lmg");
		shortener.addReplacement("(?i)lt mg", "lmg");
		shortener.addReplacement("(?i)long range", "lr");
		shortener.addReplacement("(?i)long-range", "lr");
		shortener.addReplacement("(?i)magnetic", "mag");
		shortener.addReplacement("(?i)maser", "msr");
		shortener.addReplacement("(?i)medium range", "mr");
		shortener.addReplacement("(?i)medium-range", "mr");
		shortener.addReplacement("(?i)mortar", "mrtr");
		shortener.addReplacement("(?i)nuclear", "nuke");
		shortener.addReplacement("(?i)particle", "prtcl");
		shortener.addReplacement("(?i)prismatic", "prsm");
		shortener.addReplacement("(?i)projector", "prjctr");
		shortener.addReplacement("(?i)psionic", "psi");
		shortener.addReplacement("(?i)psychic", "psy");
		shortener.addReplacement("(?i)repeater", "rptr");
		shortener.addReplacement("(?i)scanner", "scnr");
		shortener.addReplacement("(?i)short range", "sr");
		shortener.addReplacement("(?i)short-range", "sr");
		shortener.addReplacement("(?i)spinal", "spnl");
		shortener.addReplacement("(?i)stand off", "stdoff");
		shortener.addReplacement("(?i)stand-off", "stdoff");
		shortener.addReplacement("(?i)strategic", "stg");
		shortener.addReplacement("(?i)system", "syst");
		shortener.addReplacement("(?i)tactical", "tac");
		shortener.addReplacement("(?i)teleporter", "tlptr");
		shortener.addReplacement("(?i)xaser", "xsr");
		shortener.addReplacement("(?i)xraser", "xsr");
	}


}
