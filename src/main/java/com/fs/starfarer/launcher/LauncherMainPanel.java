/*
 * The launcher window's background panel; the options stage (launch mode) is drawn a shade
 * lighter than the serial stage.
 */
package com.fs.starfarer.launcher;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JFrame;
import javax.swing.JPanel;

public class LauncherMainPanel extends JPanel {

	private static final long serialVersionUID = 1L;
	private static final Color serialBackground = new Color(0x05, 0x0A, 0x14);
	private static final Color launchBackground = new Color(0x0A, 0x14, 0x24);

	private boolean launchMode = false;

	public LauncherMainPanel(JFrame frame) {
		setOpaque(true);
	}

	public void setLaunchMode(boolean launchMode) {
		this.launchMode = launchMode;
		repaint();
	}

	public boolean isLaunchMode() {
		return launchMode;
	}

	protected void paintComponent(Graphics g) {
		g.setColor(launchMode ? launchBackground : serialBackground);
		g.fillRect(0, 0, getWidth(), getHeight());
	}
}
