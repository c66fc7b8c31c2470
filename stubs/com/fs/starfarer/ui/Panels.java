/*
 * Stand-in for the UI framework's panel kinds. A HighlightPanel glows while the mouse is over it:
 * glowAmount fades toward 1 while hovered and back to 0 after, and isDisabled marks it disabled.
 */
package com.fs.starfarer.ui;

import com.fs.graphics.util.Fader;
import com.fs.starfarer.util.InputTypes.InputEvent;
import com.fs.starfarer.util.InputTypes.InputEventList;

public class Panels {

	public static class HighlightPanel extends UIPanel {
		protected float glowAmount = 0f;
		protected boolean isDisabled = false;
		private boolean hovered = false;
		private Fader glow = new Fader(0f, 0.1f, 0.25f);

		public void setDisabled(boolean disabled) {
			this.isDisabled = disabled;
		}

		@Override
		protected void processInputImpl(InputEventList events) {
			for (InputEvent event : events) {
				if (event.isMouseMoveEvent()) hovered = getPosition().containsEvent(event);
			}
			super.processInputImpl(events);
		}

		@Override
		protected void advanceImpl(float amount) {
			if (hovered) glow.fadeIn(); else glow.fadeOut();
			glow.advance(amount);
			glowAmount = glow.getBrightness();
			super.advanceImpl(amount);
		}
	}
}
