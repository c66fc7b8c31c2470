/*
 * Stand-in for the engine's MarketDemandData, outside this fragment: plain state with the fields
 * that the campaign save serializer names.
 */
package com.fs.starfarer.campaign.econ;

import java.util.LinkedHashMap;
import java.util.Map;

public class MarketDemandData {
	protected Map demands = new LinkedHashMap();
}
