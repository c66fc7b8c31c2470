/*
 * Stand-in for the engine's CampaignUIPersistentData, outside this fragment: the campaign screen's
 * saved state; here the ten ability slots of the ability bar and the combat control groups.
 */
package com.fs.starfarer.campaign;

import com.fs.starfarer.api.fleet.FleetMemberAPI;
import com.fs.util.DoNotObfuscate;

import java.util.HashMap;
import java.util.Map;

public class CampaignUIPersistentData implements DoNotObfuscate {
	private AbilitySlots abilitySlots = new AbilitySlots();

	private ControlGroups controlGroups = new ControlGroups();

	public AbilitySlots getAbilitySlots() {
		return abilitySlots;
	}

	public ControlGroups getControlGroups() {
		return controlGroups;
	}

	/**
	 * Which control group (from 0) each fleet member is in.
	 */
	public static class ControlGroups implements DoNotObfuscate {
		private Map<FleetMemberAPI, Integer> groups = new HashMap<FleetMemberAPI, Integer>();

		/**
		 * -1 for a member in no group.
		 */
		public int getGroupIndexForFleetMember(FleetMemberAPI member) {
			Integer index = groups.get(member);
			return index == null ? -1 : index;
		}

		public void setGroupIndex(FleetMemberAPI member, int index) {
			groups.put(member, index);
		}
	}

	public static class AbilitySlot implements DoNotObfuscate {
		private String abilityId;

		public void setAbilityId(String abilityId) {
			this.abilityId = abilityId;
		}
	}

	public static class AbilitySlots implements DoNotObfuscate {
		private AbilitySlot[] currSlots = new AbilitySlot[10];

		public AbilitySlots() {
			for (int i = 0; i < currSlots.length; i++) {
				currSlots[i] = new AbilitySlot();
			}
		}

		public AbilitySlot[] getCurrSlots() {
			return currSlots;
		}
	}
}
