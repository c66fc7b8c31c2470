/*
 * Stand-in for the UI framework's checkbox: a button that toggles its checked state on a click,
 * before its listener hears of it.
 */
package com.fs.starfarer.ui;

public class Checkbox extends Button {

	public enum Size {
		SMALL,
		LARGE,
	}

	public Checkbox(PanelRenderer renderer, ActionListener listener) {
		super(renderer, listener);
	}

	@Override
	protected void clicked() {
		setChecked(!isChecked());
	}
}
