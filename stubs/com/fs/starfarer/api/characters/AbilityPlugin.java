/*
 * Stand-in for the game API's AbilityPlugin, outside this fragment: only the members the fragment
 * calls.
 */
package com.fs.starfarer.api.characters;

public interface AbilityPlugin {
	void activate();
}
