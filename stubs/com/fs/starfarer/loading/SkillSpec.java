/*
 * Stand-in for the game's skill spec, looked up through SpecStore.
 */
package com.fs.starfarer.loading;

public class SkillSpec {
}
