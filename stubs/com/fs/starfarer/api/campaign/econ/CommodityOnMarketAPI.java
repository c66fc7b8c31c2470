/*
 * Stand-in for the game API's commodity on a market.
 */
package com.fs.starfarer.api.campaign.econ;

public interface CommodityOnMarketAPI {
}
