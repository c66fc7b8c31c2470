/*
 * Stand-in for the engine's DemandValueTracker, outside this fragment: plain state with the fields
 * that the campaign save serializer names.
 */
package com.fs.starfarer.campaign.econ;

public class DemandValueTracker {
}
