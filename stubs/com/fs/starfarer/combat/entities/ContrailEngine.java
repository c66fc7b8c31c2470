/*
 * Stand-in for the engine's ContrailEngine, outside this fragment: plain state with the fields that
 * the campaign save serializer names.
 */
package com.fs.starfarer.combat.entities;

public class ContrailEngine {

	public enum ContrailWidthMode {
	}
}
