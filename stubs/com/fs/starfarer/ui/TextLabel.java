/*
 * Stand-in for the UI framework's text label: an element that draws its text with the renderer's
 * text label at its top left, sized to the text by autoSize, or wrapped at word breaks to a width
 * by autoSizeToWidth.
 */
package com.fs.starfarer.ui;

import com.fs.graphics.text.FontLoader;
import com.fs.graphics.text.TextRenderer;
import com.fs.starfarer.api.ui.Alignment;

import java.awt.Color;

public class TextLabel extends UIElement {
	private TextRenderer renderer;
	private String text;
	private String font;
	private Alignment alignment = Alignment.TL;
	private Color additiveColor;

	public TextLabel(String text, String font) {
		this.text = text;
		this.font = font;
		renderer = new TextRenderer(text, font);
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

	public TextRenderer getRenderer() {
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

	public void setAlignment(Alignment alignment) {
		this.alignment = alignment;
	}

	public void setColor(Color color) {
		renderer.setColor(color);
	}

	/**
	 * Breaks the text into lines at spaces so that no line is wider than the width (a single word
	 * wider than that stays whole), and sizes the label to the width and the lines.
	 */
	public void autoSizeToWidth(float width) {
		StringBuilder wrapped = new StringBuilder();
		for (String paragraph : text.split("\n", -1)) {
			String line = "";
			for (String word : paragraph.split(" ")) {
				String candidate = line.isEmpty() ? word : line + " " + word;
				if (!line.isEmpty() && renderer.measureWidth(candidate) > width) {
					wrapped.append(line).append('\n');
					line = word;
				} else {
					line = candidate;
				}
			}
			wrapped.append(line).append('\n');
		}
		renderer.setText(wrapped.substring(0, wrapped.length() - 1));
		setSize(width, renderer.getTextHeight());
	}
}
