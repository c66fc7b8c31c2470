/*
 * Stand-in for the engine's SavedVariantData, outside this fragment: plain state with the fields
 * that the campaign save serializer names.
 */
package com.fs.starfarer.coreui.refit.auto;

public class SavedVariantData {

	public static class VariantArray {
	}

	public static class VariantResolver {
	}

	public static class VariantSet {
	}
}
