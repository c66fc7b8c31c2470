/*
 * Stand-in for the engine's AssignmentModule, outside this fragment: plain state with the fields
 * that the campaign save serializer names.
 */
package com.fs.starfarer.campaign.ai;

import java.util.List;

public class AssignmentModule {
	protected Object fleet;
	protected List assignments;
}
