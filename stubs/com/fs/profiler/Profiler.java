/*
 * Stand-in for the engine's profiler: only whether it is on; the sections it is told of are not
 * timed.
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

	public static void begin(String section) {
	}

	public static void end() {
	}

	public static void shutdown() {
		enabled = false;
	}
}
