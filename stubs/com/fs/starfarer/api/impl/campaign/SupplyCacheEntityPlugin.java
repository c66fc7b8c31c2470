/*
 * Stand-in for the game API's SupplyCacheEntityPlugin, outside this fragment: plain state with the
 * fields that the campaign save serializer names.
 */
package com.fs.starfarer.api.impl.campaign;

public class SupplyCacheEntityPlugin {
	protected Object entity;
}
