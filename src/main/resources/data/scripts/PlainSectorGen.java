/*
 * The plainest sector generation for a new game, named in the settings as both its entry point
 * (newGameCreationEntryPoint) and its procedural generator (newGameSectorProcGen). It adds nothing:
 * the sector is what the new game sets up itself (hyperspace, the player's faction and fleet).
 */
package data.scripts;

import com.fs.starfarer.api.campaign.SectorAPI;
import com.fs.starfarer.api.campaign.SectorGenProgress;
import com.fs.starfarer.api.campaign.SectorGeneratorPlugin;
import com.fs.starfarer.api.campaign.SectorProcGenPlugin;
import com.fs.starfarer.campaign.save.NewGameConfig;

public class PlainSectorGen implements SectorGeneratorPlugin, SectorProcGenPlugin {

	public void generate(SectorAPI sector) {
	}

	public void prepare(NewGameConfig config) {
	}

	public void generate(NewGameConfig config, SectorGenProgress progress) {
	}
}
