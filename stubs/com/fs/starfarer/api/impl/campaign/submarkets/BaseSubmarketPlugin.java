/*
 * Stand-in for the game API's BaseSubmarketPlugin, outside this fragment: plain state with the
 * fields that the campaign save serializer names.
 */
package com.fs.starfarer.api.impl.campaign.submarkets;

public class BaseSubmarketPlugin {
	protected Object market;
	protected Object submarket;
	protected Object cargo;
	protected float minSWUpdateInterval;
	protected float sinceSWUpdate;
	protected float sinceLastCargoUpdate;
	protected Object itemGenRandom;

	public static class ShipSalesData {
		protected String variantId;
		protected int numShips;
		protected float totalValue;
	}
}
