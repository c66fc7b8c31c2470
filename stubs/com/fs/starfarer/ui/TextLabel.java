/*
 * Stand-in for the UI framework's text label: an element that draws its text with the renderer's
 * text label at its top left, sized to the text by autoSize.
 */
package com.fs.starfarer.ui;

import com.fs.graphics.text.FontLoader;
import com.fs.starfarer.api.ui.Alignment;

import java.awt.Color;

public class TextLabel extends UIElement {
	private com.fs.graphics.text.TextLabel renderer;
	private String text;
	private String font;
	private Alignment alignment = Alignment.TL;
	private Color additiveColor;

	public TextLabel(String text, String font) {
		this.text = text;
		this.font = font;
		renderer = new com.fs.graphics.text.TextLabel(text, font);
	}

	public TextLabel(String text, String font, Color color, boolean small, Alignment alignment) {
		this(text, font);
		this.alignment = alignment;
		renderer.setColor(color);
	}

	public static TextLabel create(String text, String font) {
		TextLabel label = new TextLabel(text, font);
		label.autoSize();
		return label;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
		renderer.setText(text);
	}

	public Alignment getAlignment() {
		return alignment;
	}

	public void autoSize() {
		int lines = text.split("\n", -1).length;
		setSize(renderer.measureWidth(text), lines * FontLoader.load(font).getLineHeight());
	}

	public com.fs.graphics.text.TextLabel getRenderer() {
		return renderer;
	}

	public Color getAdditiveColor() {
		return additiveColor;
	}

	public void setAdditiveColor(Color additiveColor) {
		this.additiveColor = additiveColor;
	}

	@Override
	protected void renderImpl(float alpha) {
		renderer.setAlpha(alpha);
		renderer.render(position.getX(), position.getY() + position.getHeight());
	}
}
