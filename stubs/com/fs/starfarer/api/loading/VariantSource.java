/*
 * Stand-in for the game API's VariantSource, outside this fragment: plain state with the fields
 * that the campaign save serializer names.
 */
package com.fs.starfarer.api.loading;

public enum VariantSource {
}
