/*
 * Stand-in for the renderer's text label: holds the text, colour and position, measures with its
 * bitmap font and draws each glyph as a plain box of the glyph's size in the label's colour (the
 * font's page image is placeholder art). The position is the top left of the text, y up. It also
 * holds the parts of its text to highlight and their colours, the shadow flag and an alpha.
 */
package com.fs.graphics.text;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.lwjgl.opengl.GL11;

public class TextLabel {
	private final Font2 font;
	private String text = "";
	private Color color = Color.white;
	private float x, y;
	private float alpha = 1f;
	private float angle = 0f;
	private boolean centered = false;
	private boolean shadow = false;
	private List<String> highlights = new ArrayList<String>();
	private Color[] highlightColors;

	public TextLabel(Font2 font) {
		this.font = font;
	}

	public TextLabel(String text, String font) {
		this(FontLoader.load(font));
		this.text = text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setColor(Color color) {
		this.color = color;
	}

	public String getText() {
		return text;
	}

	public boolean isShadow() {
		return shadow;
	}

	public void setShadow(boolean shadow) {
		this.shadow = shadow;
	}

	public void addText(String highlight) {
		highlights.add(highlight);
	}

	public void addTexts(String[] highlights) {
		this.highlights.addAll(Arrays.asList(highlights));
	}

	public List<String> getHighlights() {
		return highlights;
	}

	public void setColors(Color[] highlightColors) {
		this.highlightColors = highlightColors;
	}

	public Color[] getHighlightColors() {
		return highlightColors;
	}

	/**
	 * Draws with the top of the text at y, centred on x.
	 */
	public void renderCentered(float x, float y) {
		render(x - font.measureWidth(text) / 2f, y);
	}

	/**
	 * Draws with the bottom of the text at y, ending at x.
	 */
	public void renderRightAligned(float x, float y) {
		render(x - font.measureWidth(text), y + getHeight());
	}

	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public void setAlpha(float alpha) {
		this.alpha = alpha;
	}

	public void setAngle(float angle) {
		this.angle = angle;
	}

	/**
	 * A centred label is drawn with its middle at the given x.
	 */
	public void setCentered(boolean centered) {
		this.centered = centered;
	}

	public Color getColor() {
		return color;
	}

	/**
	 * The widest line of the text.
	 */
	public float getWidth() {
		return font.measureWidth(text);
	}

	public float getHeight() {
		return text.split("\n", -1).length * font.getLineHeight();
	}

	public float measureWidth(String text) {
		return font.measureWidth(text);
	}

	public void render(float x, float y) {
		setPosition(x, y);
		GL11.glPushMatrix();
		GL11.glTranslatef(x, y, 0);
		GL11.glRotatef(angle, 0, 0, 1);
		x = centered ? -getWidth() / 2f : 0;
		y = 0;
		GL11.glDisable(GL11.GL_TEXTURE_2D);
		GL11.glEnable(GL11.GL_BLEND);
		GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
		GL11.glColor4ub((byte) color.getRed(), (byte) color.getGreen(), (byte) color.getBlue(), (byte) (color.getAlpha() * Math.max(0f, Math.min(1f, alpha))));
		float penX = x;
		float penY = y;
		int prev = -1;
		GL11.glBegin(GL11.GL_QUADS);
		for (int i = 0; i < text.length(); i++) {
			int c = text.charAt(i);
			if (c == '\n') {
				penX = x;
				penY -= font.getLineHeight();
				prev = -1;
				continue;
			}
			Font2.Glyph glyph = font.getGlyph(c);
			if (glyph == null) continue;
			if (prev >= 0) penX += font.getKerning(prev, c);
			float left = penX + glyph.xoffset;
			float top = penY - glyph.yoffset;
			GL11.glVertex2f(left, top);
			GL11.glVertex2f(left, top - glyph.height);
			GL11.glVertex2f(left + glyph.width, top - glyph.height);
			GL11.glVertex2f(left + glyph.width, top);
			penX += glyph.xadvance;
			prev = c;
		}
		GL11.glEnd();
		GL11.glPopMatrix();
	}
}
