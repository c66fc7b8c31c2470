/*
 * Stand-in for the engine's profiler: only whether it is on.
 */
package com.fs.profiler;

public class Profiler {

	private static boolean enabled = false;

	public static void setEnabled(boolean enabled) {
		Profiler.enabled = enabled;
	}

	public static boolean isEnabled() {
		return enabled;
	}

	public static void shutdown() {
		enabled = false;
	}
}
