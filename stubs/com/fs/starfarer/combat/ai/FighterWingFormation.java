/*
 * Stand-in for the engine's FighterWingFormation, outside this fragment: plain state with the
 * fields that the campaign save serializer names.
 */
package com.fs.starfarer.combat.ai;

public class FighterWingFormation {
}
