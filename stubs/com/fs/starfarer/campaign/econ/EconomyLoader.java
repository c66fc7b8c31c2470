/*
 * Stand-in for the engine's EconomyLoader, outside this fragment: loads the sector's economy
 * settings file, reporting progress; the stand-in economy holds no markets to load.
 */
package com.fs.starfarer.campaign.econ;

public class EconomyLoader {

	public interface EconomyLoadProgress {
		void onProgress(int progress, int max);
	}

	public static void load(String path, boolean newGame, boolean simulate, EconomyLoadProgress progress) throws Exception {
		progress.onProgress(1, 1);
	}
}
