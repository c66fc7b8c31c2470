/*
 * Stand-in for the engine's HintPanel, outside this fragment: plain state with the fields that
 * the campaign save serializer names.
 */
package com.fs.starfarer.ui.newui;

import java.awt.Color;
import java.util.List;

public class HintPanel {

	public static class SavedHintData {
		protected int index;
		protected String format;
		protected Color color;
		protected String hl;
		protected List highlights;
		protected float opacity;
		protected float alpha;
		protected boolean flash;
		protected boolean fadingIn;
		protected boolean fadingOut;
	}
}
