/*
 * Stand-in for the game's fighter wing spec, kept in FighterWingSpecStore.
 */
package com.fs.starfarer.loading.specs;

public class FighterWingSpec {
}
