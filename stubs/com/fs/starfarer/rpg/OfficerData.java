/*
 * Stand-in for the engine's OfficerData, outside this fragment: plain state with the fields that
 * the campaign save serializer names.
 */
package com.fs.starfarer.rpg;

public class OfficerData {
}
