/*
 * Stand-in for the engine's Bid, outside this fragment: plain state with the fields that
 * the campaign save serializer names.
 */
package com.fs.starfarer.campaign.econ.contract;

public class Bid {
	protected String commodityId;
	protected float totalPrice;
	protected float quantity;
	protected float remainingDuration;
	protected boolean smuggling;
	protected Object contract;
	protected Object market;
}
