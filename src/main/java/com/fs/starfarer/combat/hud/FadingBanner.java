/*
 * Shows one centered line of text whose alpha follows a fader that setText restarts.
 */
package com.fs.starfarer.combat.hud;

import com.fs.graphics.text.TextLabel;
import com.fs.graphics.util.Fader;
import com.fs.starfarer.GlobalColors;

public class FadingBanner {
	private static final float FADE_RANGE = 10f;
	private static final float SCALE_START = 1f;

	private TextLabel label = new TextLabel("", "graphics/fonts/orbitron20aa.fnt");
	private Fader fader;
	
	public FadingBanner() {
		label.setCentered(true);
		label.setColor(GlobalColors.NEUTRAL);
		fader = new Fader(1, 0, FADE_RANGE);
	}
	
	public void advance(float amount) {
		fader.advance(amount);
	}
	
	public void render(float x, float y, float alpha) {
		float brightness = fader.getBrightness();
		if (brightness > 0) {
			// Only the last unit of the range fades the text, and it does so linearly: brightness
			// 0.05 gives elapsed 9.5 and scale 0.5, while any brightness above 0.1 keeps full
			// alpha.
			float elapsed = (1 - brightness) * FADE_RANGE;
			float scale = 1f;
			if (elapsed < FADE_RANGE - SCALE_START) {
				scale = 1f;
			} else {
				scale = (FADE_RANGE - elapsed) / SCALE_START;
			}
			label.setAlpha(alpha * scale);
			label.render(x, y);
		}
	}
	
	public void setText(String text) {
		label.setText(text);
		fader.fadeIn();
		fader.fadeOut();
	}
}
