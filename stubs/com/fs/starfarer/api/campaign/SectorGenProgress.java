/*
 * Stand-in for the game API's SectorGenProgress, outside this fragment: only the members the
 * fragment calls.
 */
package com.fs.starfarer.api.campaign;

public interface SectorGenProgress {
	void render(String text, float progress);
}
