/*
 * Stand-in for the engine's CommodityOnMarket, outside this fragment: plain state with the fields
 * that the campaign save serializer names.
 */
package com.fs.starfarer.campaign.econ;

public class CommodityOnMarket {
	protected Object market;
	protected String commodityId;
	protected float stockpile;
	protected float greed;
	protected float demand;
	protected float playerDemandMod;
	protected float playerSupplyMod;
	protected float exoticUtility;
	protected float maxSupply;
	protected float maxDemand;
	protected boolean isSupplyLegal;
	protected boolean isDemandLegal;
}
