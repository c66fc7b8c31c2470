/*
 * Stand-in for the engine's MarketCondition, outside this fragment: plain state with the fields
 * that the campaign save serializer names.
 */
package com.fs.starfarer.campaign.econ;

public class MarketCondition {
	protected String id;
	protected Object plugin;
	protected boolean unique;
	protected Object market;
	protected boolean isSurveyed;
}
