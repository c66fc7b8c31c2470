/*
 * Stand-in for the UI framework's tooltip handling of an element: the offsets the tooltip is
 * shown at.
 */
package com.fs.starfarer.ui;

public class TooltipLogic {
	private float[] tooltipOffset = new float[4];

	public void setTooltipOffset(float left, float top, float right, float bottom) {
		tooltipOffset = new float[] {left, top, right, bottom};
	}

	public float[] getTooltipOffset() {
		return tooltipOffset;
	}
}
