/*
 * Stand-in for the engine's AccidentRisk, outside this fragment: plain state with the fields that
 * the campaign save serializer names.
 */
package com.fs.starfarer.campaign.accidents;

public class AccidentRisk {

	public static class AccidentContext {
	}
}
