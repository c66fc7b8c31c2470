/*
 * Stand-in for the engine's EngineSlot, outside this fragment: plain state with the fields that
 * the campaign save serializer names.
 */
package com.fs.starfarer.loading.specs;

public class EngineSlot {

	public enum BlendMode {
	}
}
