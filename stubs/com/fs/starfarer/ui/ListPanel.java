/*
 * Stand-in for the UI framework's list panel; each row is drawn by a panel renderer.
 */
package com.fs.starfarer.ui;

public class ListPanel extends UIPanel {

	public interface PanelRenderer {
		void render(Bounds bounds, float alpha, float fadeAmount, boolean expanded, boolean task,
				ItemListModel.Item context);
	}
}
