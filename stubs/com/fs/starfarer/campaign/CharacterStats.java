/*
 * Stand-in for the engine's CharacterStats, outside this fragment: plain state with the fields that
 * the campaign save serializer names, and the members the fragment calls.
 */
package com.fs.starfarer.campaign;

import com.fs.util.DoNotObfuscate;

public class CharacterStats implements DoNotObfuscate {
	protected int points;
	protected long xp;
	protected int level = 1;
	protected long xpAtLastStoryPointGain;
	protected long bonusXp;
	protected long deferredBonusXp;
	protected int storyPoints;

	public int getLevel() {
		return level;
	}

	/** The engine reapplies skill effects here; the stand-in has none. */
	public void refreshCharacterStatsEffects() {
	}

	public static class AptitudeLevel {
		protected String savedId;
		protected int level;
	}

	public static class SkillLevel {
		protected String savedId;
		protected int level;
	}
}
