/*
 * Stand-in for the engine's PriceCalculator, outside this fragment: plain state with the fields
 * that the campaign save serializer names.
 */
package com.fs.starfarer.campaign.econ;

public class PriceCalculator {
	protected float B;
	protected float D;
	protected float v;
}
