/*
 * Stand-in for the engine's Contract, outside this fragment: plain state with the fields that
 * the campaign save serializer names.
 */
package com.fs.starfarer.campaign.econ.contract;

public class Contract {
	protected String demandClass;
	protected float quantity;
	protected Object market;
	protected Object bestBid;
}
