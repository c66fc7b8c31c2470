/*
 * Stand-in for the game API's PersonImportance, outside this fragment: plain state with the fields
 * that the campaign save serializer names.
 */
package com.fs.starfarer.api.campaign;

public enum PersonImportance {
}
