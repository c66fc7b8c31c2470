/*
 * Renders one list row by drawing a hover tint and an optional highlight fill. It then moves the
 * wrapped picker panel into the row's bounds and draws it on top.
 */
package com.fs.starfarer.coreui.refit;

import com.fs.graphics.util.ColorUtil;
import com.fs.starfarer.GlobalColors;
import com.fs.starfarer.renderers.BoxRenderer;
import com.fs.starfarer.settings.StarfarerSettings;
import com.fs.starfarer.ui.Bounds;
import com.fs.starfarer.ui.ItemListModel;
import com.fs.starfarer.ui.ListPanel;

import java.awt.Color;

public class ModPickerRenderer implements ListPanel.PanelRenderer {

	private ModPickerDialog.PickerPanel panel;

	private static Color highlightColor = new Color(255, 0, 0, 255);
	public ModPickerRenderer(ModPickerDialog.PickerPanel panel) {
		this.panel = panel;
		// The panel is packed once here; render only repositions it and never packs it again.
		panel.pack();
	}
	
	@Override
	public void render(Bounds bounds, float alpha, float fadeAmount, boolean expanded, boolean task, ItemListModel.Item context) {
		
		if (fadeAmount > 0f) {
			// At full hover (fadeAmount 1) the tint alpha is 0.33; at zero it is skipped entirely.
			float hoverAlpha = fadeAmount * 0.33f;
			Color c = ColorUtil.withAlpha(GlobalColors.hoverColor, hoverAlpha);
			BoxRenderer.fill(bounds, c, alpha);
		}
		
		// Set before panel.render so the panel draws inside the current row's bounds rather than
		// the previous row's.
		panel.getPosition().set(bounds);
		
		if (expanded) {
			highlightColor = StarfarerSettings.getHighlightColor();
			// Highlight fill uses half the strength passed in, and is drawn before the panel so
			// the panel appears over it.
			BoxRenderer.fill(bounds, highlightColor, alpha * 0.5f);
		}
		panel.render(alpha);
	}

}
