/*
 * Stand-in for the engine's ColorShifter, outside this fragment: plain state with the fields that
 * the campaign save serializer names.
 */
package com.fs.starfarer.util;

import com.fs.graphics.util.Fader;
import java.util.Map;

public class ColorShifter {
	protected float base;
	protected Object curr;
	protected Map data;

	public static class ShiftData {
		protected Object to;
		protected Fader fader;
		protected Object shift;
	}
}
