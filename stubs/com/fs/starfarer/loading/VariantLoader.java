/*
 * Stand-in for the game's variant loader: variants are the HullVariantSpecs held in SpecStore.
 * The refit screen, where a player picks a variant for a mission's fleet slot, is not part of the
 * fragment, so no slot has a picked variant.
 */
package com.fs.starfarer.loading;

import com.fs.starfarer.loading.specs.HullVariantSpec;
import com.fs.starfarer.title.mission.MissionSpec;

public class VariantLoader {

	public static String getSlotVariantId(MissionSpec mission, int slotIndex) {
		return null;
	}

	public static boolean hasVariant(String variantId) {
		return variantId != null && SpecStore.getSpec(HullVariantSpec.class, variantId) != null;
	}

	public static HullVariantSpec loadVariant(String variantId) {
		return loadVariant(variantId, false);
	}

	/**
	 * With missingOk true, an unknown id gives null instead of an exception.
	 */
	public static HullVariantSpec loadVariant(String variantId, boolean missingOk) {
		HullVariantSpec spec = variantId == null ? null : SpecStore.getSpec(HullVariantSpec.class, variantId);
		if (spec == null && !missingOk) {
			throw new RuntimeException(String.format("Variant [%s] not found", variantId));
		}
		return spec;
	}
}
