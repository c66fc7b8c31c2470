/*
 * Stand-in for the game API's SalvageEntityGenDataSpec, outside this fragment: plain state with the
 * fields that the campaign save serializer names.
 */
package com.fs.starfarer.api.impl.campaign.procgen;

public class SalvageEntityGenDataSpec {

	public static class DropData {
		protected Object custom;
	}
}
