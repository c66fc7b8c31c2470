/*
 * Stand-in for the game API's SectorProcGenPlugin, outside this fragment: only the members the
 * fragment calls.
 */
package com.fs.starfarer.api.campaign;

import com.fs.starfarer.campaign.save.NewGameConfig;

public interface SectorProcGenPlugin {
	void prepare(NewGameConfig config);
	void generate(NewGameConfig config, SectorGenProgress progress);
}
