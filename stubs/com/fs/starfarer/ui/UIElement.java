/*
 * Stand-in for the UI framework's element: a position, a parent, an opacity and a tooltip, with
 * the advance / input / render passes handed to the Impl methods subclasses override.
 */
package com.fs.starfarer.ui;

import com.fs.starfarer.ui.impl.StandardTooltipV2;
import com.fs.starfarer.util.InputTypes.InputEventList;

public class UIElement {
	protected Bounds position = new Bounds(this);
	protected UIPanel parent;
	private float opacity = 1f;
	private StandardTooltipV2 tooltip;
	private float tooltipDelay;
	private TooltipLogic tooltipLogic = new TooltipLogic();

	public Bounds getPosition() {
		return position;
	}

	public UIPanel getParent() {
		return parent;
	}

	public void setSize(float width, float height) {
		position.setSize(width, height);
	}

	public void sizeChanged(float width, float height) {
	}

	public float getWidth() {
		return position.getWidth();
	}

	public float getHeight() {
		return position.getHeight();
	}

	public float getCenterX() {
		return position.getCenterX();
	}

	public float getCenterY() {
		return position.getCenterY();
	}

	public float getOpacity() {
		return opacity;
	}

	public void setOpacity(float opacity) {
		this.opacity = opacity;
	}

	public void advance(float amount) {
		advanceImpl(amount);
	}

	public void processInput(InputEventList events) {
		processInputImpl(events);
	}

	public void render(float alpha) {
		if (opacity <= 0f) return;
		renderImpl(alpha * opacity);
	}

	protected void advanceImpl(float amount) {
	}

	protected void processInputImpl(InputEventList events) {
	}

	protected void renderImpl(float alpha) {
	}

	public StandardTooltipV2 getTooltip() {
		return tooltip;
	}

	public float getTooltipDelay() {
		return tooltipDelay;
	}

	public void setTooltip(float delay, StandardTooltipV2 tooltip) {
		this.tooltipDelay = delay;
		this.tooltip = tooltip;
	}

	public TooltipLogic getTooltipLogic() {
		return tooltipLogic;
	}

	/**
	 * Places the tooltip at the anchor's top left plus the offsets.
	 */
	public void setTooltipPositionRelativeToAnchor(float xOffset, float yOffset, UIElement anchor) {
		Bounds a = anchor.getPosition();
		tooltip.getPosition().setLocation(a.getX() + xOffset, a.getY() + a.getHeight() + yOffset);
	}
}
