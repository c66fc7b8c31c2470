/*
 * Stand-in for the engine's ModularFleetAI, outside this fragment: plain state with the fields that
 * the campaign save serializer names.
 */
package com.fs.starfarer.campaign.ai;

public class ModularFleetAI {
	protected Object navModule;
	protected Object assignmentModule;
	protected Object strategicModule;
	protected Object tacticalModule;
	protected Object fleet;
	protected Object actionTextProvider;
}
