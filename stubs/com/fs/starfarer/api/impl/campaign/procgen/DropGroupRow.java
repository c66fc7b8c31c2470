/*
 * Stand-in for the game API's DropGroupRow, outside this fragment: plain state with the fields that
 * the campaign save serializer names.
 */
package com.fs.starfarer.api.impl.campaign.procgen;

public class DropGroupRow {
	protected String commodity;
	protected String group;
	protected float freq;
	protected boolean multiValued;
	protected int tier;
	protected String tags;
	protected String weaponType;
	protected String weaponSize;
}
