/*
 * Stand-in for the engine's CollectionItemView, outside this fragment: plain state with the fields
 * that the campaign save serializer names.
 */
package com.fs.starfarer.campaign.util;

public class CollectionItemView {
}
