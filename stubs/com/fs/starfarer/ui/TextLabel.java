/*
 * Stand-in for the UI framework's text label: an element that draws its text with the renderer's
 * text label at its top left, tinted by its additive colour, sized to the text by autoSize, or
 * wrapped at word breaks to a width by autoSizeToWidth.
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

	/**
	 * The additive colour, weighted by its alpha, is added to the text's colour.
	 */
	@Override
	protected void renderImpl(float alpha) {
		renderer.setAlpha(alpha);
		Color color = renderer.getColor();
		if (additiveColor != null) {
			float[] c = color.getRGBComponents(null), t = additiveColor.getRGBComponents(null);
			renderer.setColor(new Color(Math.min(1f, c[0] + t[0] * t[3]), Math.min(1f, c[1] + t[1] * t[3]),
					Math.min(1f, c[2] + t[2] * t[3]), c[3]));
		}
		renderer.render(position.getX(), position.getY() + position.getHeight());
		renderer.setColor(color);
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
