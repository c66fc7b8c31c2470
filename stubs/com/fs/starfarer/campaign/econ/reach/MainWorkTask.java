/*
 * Stand-in for the engine's MainWorkTask, outside this fragment: plain state with the fields that
 * the campaign save serializer names.
 */
package com.fs.starfarer.campaign.econ.reach;

public class MainWorkTask {

	public static class EconWorkParams {
	}
}
