/*
 * Stand-in for the engine's MutableMarketStats, outside this fragment: plain state with the fields
 * that the campaign save serializer names.
 */
package com.fs.starfarer.campaign.fleet;

import java.util.LinkedHashMap;
import java.util.Map;

public class MutableMarketStats {
	protected Map tempMods = new LinkedHashMap();

	public static class TemporaryStatMod {
	}
}
