/*
 * Stand-in for the engine's Submarket, outside this fragment: plain state with the fields that
 * the campaign save serializer names.
 */
package com.fs.starfarer.campaign.econ;

public class Submarket {
	protected Object market;
	protected String specId;
	protected Object plugin;
	protected Object faction;
}
