/*
 * Stand-in for the game API's MutableCommodityQuantity, outside this fragment: plain state with the
 * fields that the campaign save serializer names.
 */
package com.fs.starfarer.api.campaign.econ;

public class MutableCommodityQuantity {
	protected String commodityId;
	protected float quantity;
}
