/*
 * Stand-in for the engine's ReachEconomy, outside this fragment: plain state with the fields that
 * the campaign save serializer names.
 */
package com.fs.starfarer.campaign.econ.reach;

public class ReachEconomy {
}
