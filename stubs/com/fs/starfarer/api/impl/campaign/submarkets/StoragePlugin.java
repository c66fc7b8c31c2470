/*
 * Stand-in for the game API's StoragePlugin, outside this fragment: plain state with the fields
 * that the campaign save serializer names.
 */
package com.fs.starfarer.api.impl.campaign.submarkets;

public class StoragePlugin {
	protected boolean playerPaidToUnlock;
}
