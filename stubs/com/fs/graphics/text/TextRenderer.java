/*
 * Stand-in for the renderer's text drawer: a text label that can be outlined and reports the
 * height of its text.
 */
package com.fs.graphics.text;

public class TextRenderer extends TextLabel {
	private boolean outlined = false;

	public TextRenderer(String text, String font) {
		super(text, font);
	}

	public void setOutlined(boolean outlined) {
		this.outlined = outlined;
	}

	public boolean isOutlined() {
		return outlined;
	}

	public float getTextHeight() {
		return getHeight();
	}
}
