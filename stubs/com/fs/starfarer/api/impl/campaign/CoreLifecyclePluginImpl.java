/*
 * Stand-in for the game API's CoreLifecyclePluginImpl, outside this fragment: only the members the
 * fragment calls.
 */
package com.fs.starfarer.api.impl.campaign;

public class CoreLifecyclePluginImpl {
	/** The core plugin rebuilds economy caches after a load; the stand-in economy keeps none. */
	public static void econPostSaveRestore() {
	}
}
