/*
 * Stand-in for the UI framework's widget factory: text buttons, checkboxes and buttons around a
 * panel.
 */
package com.fs.starfarer.ui;

import com.fs.starfarer.api.ui.Alignment;
import com.fs.starfarer.api.ui.CutStyle;

import java.awt.Color;

public class WidgetFactory {

	public static Button createButton(String text, String font, Color dark, Color base,
			Alignment alignment, CutStyle cutStyle, ActionListener listener) {
		TextLabel label = TextLabel.create(text, font);
		label.getRenderer().setColor(base);
		return new Button(new ButtonRenderer(label, dark, base), listener);
	}

	public static Checkbox createCheckbox(String text, String font, Checkbox.Size size, Color base,
			Color bright, ActionListener listener) {
		TextLabel label = TextLabel.create(text, font);
		label.getRenderer().setColor(bright);
		return new Checkbox(new ButtonRenderer(label, base, bright), listener);
	}

	/**
	 * A button showing the panel, which fills it.
	 */
	public static Button createButton(UIPanel content, ActionListener listener) {
		Button button = new Button(null, listener);
		button.add(content).inTL(0, 0);
		return button;
	}
}
