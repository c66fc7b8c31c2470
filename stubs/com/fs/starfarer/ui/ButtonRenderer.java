/*
 * Stand-in for the UI framework's renderer of a text button: a box in the button's colours with
 * its label centred in it.
 */
package com.fs.starfarer.ui;

import com.fs.graphics.util.ColorUtil;
import com.fs.starfarer.renderers.BoxRenderer;

import java.awt.Color;

public class ButtonRenderer implements Button.PanelRenderer {
	private TextLabel label;
	private Color dark, base;

	public ButtonRenderer(TextLabel label, Color dark, Color base) {
		this.label = label;
		this.dark = dark;
		this.base = base;
	}

	public TextLabel getLabel() {
		return label;
	}

	public void render(Bounds position, float alpha, float glow, boolean active, boolean isFocused,
			RenderContext.Params params) {
		BoxRenderer.fill(position, active ? base : ColorUtil.withAlpha(dark, 0.5f + 0.5f * glow), alpha);
		label.autoSize();
		label.getPosition().setLocation(position.getCenterX() - label.getWidth() / 2f,
				position.getCenterY() - label.getHeight() / 2f);
		label.render(alpha);
	}
}
