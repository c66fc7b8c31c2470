/*
 * Stand-in for the engine's CommodityFlow, outside this fragment: plain state with the fields that
 * the campaign save serializer names.
 */
package com.fs.starfarer.campaign.econ.contract;

public class CommodityFlow {

	public static class TransferItem {
		protected float quantity;
		protected float price;
		protected float elapsed;
	}

	public static class TransferTracker {
		protected float s;
	}
}
