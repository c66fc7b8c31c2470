/*
 * Stand-in for the UI framework's tooltip that subclasses fill in createImpl, expanded or not.
 */
package com.fs.starfarer.ui.impl;

import com.fs.starfarer.ui.UIElement;

public abstract class StandardTooltipV2Expandable extends StandardTooltipV2 {
	private boolean expandable;
	private boolean expanded = false;

	public StandardTooltipV2Expandable(float width, boolean expandable) {
		super(width);
		this.expandable = expandable;
	}

	public abstract void createImpl(boolean isExpanded);

	@Override
	protected void create() {
		createImpl(expanded);
	}

	public void setExpanded(boolean expanded) {
		this.expanded = expandable && expanded;
	}

	/**
	 * Attaches the tooltip, shown at once, placed below and to the right of the element.
	 */
	public static void addTooltipBelowRight(final UIElement element, final StandardTooltipV2Expandable tooltip) {
		element.setTooltip(0f, tooltip);
		tooltip.setBeforeShowing(new Runnable() {
			public void run() {
				float[] offset = element.getTooltipLogic().getTooltipOffset();
				tooltip.getPosition().setLocation(element.getPosition().getX() + element.getWidth() + offset[0],
						element.getPosition().getY() + offset[1]);
			}
		});
	}
}
