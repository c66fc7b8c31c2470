/*
 * Stand-in for the campaign engine's rule table: each rule has an id, a trigger, conditions that
 * must hold and effects it applies. A condition "$scope.key" (or "$key", for local) holds when
 * that memory's "$key" is true; "!$scope.key" when it is not. An effect "$scope.key = value" sets
 * that memory's "$key" to the value (true and false as booleans, anything else as text).
 */
package com.fs.starfarer.campaign.rules;

import com.fs.starfarer.api.campaign.rules.MemoryAPI;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class Rules {

	public static class Rule {
		public final String id;
		public final String trigger;
		public final List<String> conditions;
		public final List<String> effects;

		public Rule(String id, String trigger, String[] conditions, String[] effects) {
			this.id = id;
			this.trigger = trigger;
			this.conditions = Arrays.asList(conditions);
			this.effects = Arrays.asList(effects);
		}

		public boolean holds(Map<String, MemoryAPI> memoryMap) {
			for (String condition : conditions) {
				boolean negated = condition.startsWith("!");
				String ref = negated ? condition.substring(1) : condition;
				MemoryAPI memory = memoryMap.get(scope(ref));
				boolean value = memory != null && memory.getBoolean(key(ref));
				if (value == negated) return false;
			}
			return true;
		}

		public void apply(Map<String, MemoryAPI> memoryMap) {
			for (String effect : effects) {
				String[] parts = effect.split("=", 2);
				String ref = parts[0].trim();
				String text = parts[1].trim();
				Object value = text.equals("true") || text.equals("false") ? (Object) Boolean.valueOf(text) : text;
				memoryMap.get(scope(ref)).set(key(ref), value);
			}
		}
	}

	private static List<Rule> rules = new ArrayList<Rule>();

	public static void addRule(Rule rule) {
		rules.add(rule);
	}

	public static void clear() {
		rules.clear();
	}

	public static List<Rule> getRules(String trigger) {
		List<Rule> result = new ArrayList<Rule>();
		for (Rule rule : rules) {
			if (rule.trigger.equals(trigger)) result.add(rule);
		}
		return result;
	}

	private static String scope(String ref) {
		int dot = ref.indexOf('.');
		return dot < 0 ? "local" : ref.substring(1, dot);
	}

	private static String key(String ref) {
		int dot = ref.indexOf('.');
		return dot < 0 ? ref : "$" + ref.substring(dot + 1);
	}
}
