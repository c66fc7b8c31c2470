/*
 * Stand-in for the engine's CampaignUIPersistentData, outside this fragment: the campaign screen's
 * saved state; here the ten ability slots of the ability bar.
 */
package com.fs.starfarer.campaign;

import com.fs.util.DoNotObfuscate;

public class CampaignUIPersistentData implements DoNotObfuscate {
	private AbilitySlots abilitySlots = new AbilitySlots();

	public AbilitySlots getAbilitySlots() {
		return abilitySlots;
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
