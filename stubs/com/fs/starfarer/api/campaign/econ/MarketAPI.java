/*
 * Stand-in for the game API's market type.
 */
package com.fs.starfarer.api.campaign.econ;

public interface MarketAPI {
}
