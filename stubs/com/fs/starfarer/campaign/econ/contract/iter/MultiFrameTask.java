/*
 * Stand-in for the engine's MultiFrameTask, outside this fragment: plain state with the fields that
 * the campaign save serializer names.
 */
package com.fs.starfarer.campaign.econ.contract.iter;

public class MultiFrameTask {
}
