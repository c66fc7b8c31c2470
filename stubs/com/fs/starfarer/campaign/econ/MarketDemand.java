/*
 * Stand-in for the engine's MarketDemand, outside this fragment: plain state with the fields that
 * the campaign save serializer names.
 */
package com.fs.starfarer.campaign.econ;

public class MarketDemand {
	protected String demandClass;
	protected float demand;
	protected Object market;
}
