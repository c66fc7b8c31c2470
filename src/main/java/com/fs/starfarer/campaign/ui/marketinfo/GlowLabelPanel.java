/*
 * Makes a single text label glow while its glow level is above zero, and wrap packages such a
 * label as a silent, quick-mode button whose custom data points back to this panel.
 */
package com.fs.starfarer.campaign.ui.marketinfo;

import com.fs.graphics.util.ColorUtil;
import com.fs.starfarer.ui.Button;
import com.fs.starfarer.ui.TextLabel;
import com.fs.starfarer.ui.WidgetFactory;
import com.fs.starfarer.ui.glow.GlowPanel;
import com.fs.starfarer.util.InputTypes.InputEventList;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

public class GlowLabelPanel extends GlowPanel {
	
	private List<TextLabel> labels = new ArrayList<TextLabel>();
	
	/**
	 * The button is sized to the label and keeps the panel as its custom data, so code holding
	 * only the button can reach the panel and, through getLabel, the label.
	 */
	public static Button wrap(TextLabel label) {
		GlowLabelPanel glow = new GlowLabelPanel(label);
		Button button = WidgetFactory.createButton(glow, null);
		button.setButtonPressedSound(null);
		button.setButtonDisabledPressedSound(null);
		button.setMouseOverSound(null);
		button.setQuickMode(true);
		button.setCustomData(glow);
		button.setSize(label.getWidth(), label.getHeight());
		return button;
	}
	
	public TextLabel getLabel() {
		return labels.get(0);
	}
	
	public GlowLabelPanel(TextLabel label) {
		add(label).inTL(0, 0);
		labels.add(label);
		setSize(label.getWidth(), label.getHeight());
	}
	
	@Override
	public void sizeChanged(float newWidth, float newHeight) {
		super.sizeChanged(newWidth, newHeight);
	}

	@Override
	protected void advanceImpl(float amount) {
		super.advanceImpl(amount);
	}
	
	@Override
	protected void processInputImpl(InputEventList events) {
		super.processInputImpl(events);
	}
	
	@Override
	protected void renderImpl(float alphaMult) {
		// glowAmount comes from GlowPanel, and the tint is set before super.renderImpl so it
		// applies in this frame; for example, glowAmount 0.6 adds white faded by 0.198, while zero
		// clears the tint.
		if (glowAmount > 0) {
			Color c = ColorUtil.fade(Color.white, glowAmount * 0.33f);
			for (TextLabel label : labels) {
				label.setAdditiveColor(c);
			}
		} else {
			for (TextLabel label : labels) {
				label.setAdditiveColor(null);
			}
		}
		super.renderImpl(alphaMult);
	}

}
