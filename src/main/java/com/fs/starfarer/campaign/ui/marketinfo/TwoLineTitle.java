/*
 * Draws a centred two-line heading: a small shadowed title pinned to the panel's top edge and a
 * larger shadowed subtitle pinned to its bottom edge.
 */
package com.fs.starfarer.campaign.ui.marketinfo;

import com.fs.starfarer.api.ui.Alignment;
import com.fs.starfarer.ui.TextLabel;
import com.fs.starfarer.ui.UIPanel;
import com.fs.starfarer.util.InputTypes.InputEventList;

import java.awt.Color;

public class TwoLineTitle extends UIPanel {
	
	private TextLabel titleLabel;
	private TextLabel subtitleLabel;
	
	public TwoLineTitle(String title, String subtitle, Color titleColor, Color subtitleColor) {
		titleLabel = new TextLabel(title, "graphics/fonts/orbitron12condensed.fnt",
				titleColor, true, Alignment.MID);
		titleLabel.getRenderer().setShadow(true);
		// autoSize runs before add, so the label already fits its text when inTMid centres it.
		titleLabel.autoSize();
		add(titleLabel).inTMid(0);

		subtitleLabel = new TextLabel(subtitle, "graphics/fonts/insignia25LTaa.fnt",
				subtitleColor, true, Alignment.MID);
		subtitleLabel.getRenderer().setShadow(true);
		subtitleLabel.autoSize();
		// The constructor never sets the panel's own size, so the gap between the two lines
		// depends on the size the owner gives the panel.
		add(subtitleLabel).inBMid(0);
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
		super.renderImpl(alphaMult);
	}
}
