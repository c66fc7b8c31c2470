/*
 * Stand-in for the refit screen's hull mod picker; its PickerPanel is the panel drawn in a list
 * row.
 */
package com.fs.starfarer.coreui.refit;

import com.fs.starfarer.ui.UIPanel;

public class ModPickerDialog {

	public static class PickerPanel extends UIPanel {
		private boolean packed = false;

		/**
		 * Lays the panel out once for its content.
		 */
		public void pack() {
			packed = true;
		}

		public boolean isPacked() {
			return packed;
		}
	}
}
