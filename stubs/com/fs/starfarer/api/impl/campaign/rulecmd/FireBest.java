/*
 * Stand-in for the game API's rule command that fires the best rule for a trigger: of the rules
 * whose conditions hold in the memories, the one with the most conditions (the first on a tie)
 * applies its effects.
 */
package com.fs.starfarer.api.impl.campaign.rulecmd;

import com.fs.starfarer.api.campaign.InteractionDialogAPI;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;
import com.fs.starfarer.campaign.rules.Rules;

import java.util.Map;

public class FireBest {

	/**
	 * False when no rule for the trigger holds.
	 */
	public static boolean fire(String ruleId, InteractionDialogAPI dialog, Map<String, MemoryAPI> memoryMap, String trigger) {
		Rules.Rule best = null;
		for (Rules.Rule rule : Rules.getRules(trigger)) {
			if (!rule.holds(memoryMap)) continue;
			if (best == null || rule.conditions.size() > best.conditions.size()) best = rule;
		}
		if (best == null) return false;
		best.apply(memoryMap);
		return true;
	}
}
