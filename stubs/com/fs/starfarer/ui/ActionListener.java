/*
 * Stand-in for the UI framework's listener of button clicks.
 */
package com.fs.starfarer.ui;

public interface ActionListener {
	void actionPerformed(Object data, Object source);
}
