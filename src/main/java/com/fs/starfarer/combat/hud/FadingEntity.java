/*
 * Base class for fadeable HUD markers that holds three faders and an optional objective ring. The
 * main fader drives overall visibility, the highlight fader is set to bounce down, and the pulse
 * fader bounces both ways from the start. Subclasses call advance each frame so that all three
 * faders and the ring move together.
 */
package com.fs.starfarer.combat.hud;

import com.fs.graphics.util.Fader;

public abstract class FadingEntity implements Fadeable {

    
	private Fader mainFader;
	private Fader highlightFader;
	private Fader pulseFader;
	
	private boolean selected = false;
	
	private boolean enabled = true;
	
	public FadingEntity() {
		mainFader = new Fader(0.0F, 0.5F, 2.0F);
		highlightFader = new Fader(0F, 0.05f, 0.25f);
		
		highlightFader.setBounceDown(true);
		
		pulseFader = new Fader(.25f, .25f);
		pulseFader.setBounce(true, true);
		pulseFader.fadeIn();
	}
	
	public Fader getMainFader() {
		return mainFader;
	}
	public void fadeIn() {
		mainFader.fadeIn();
	}
	public void fadeOut() {
		mainFader.fadeOut();
	}

	public Fader getPulseFader() {
		return pulseFader;
	}

	public Fader getHighlightFader() {
		return highlightFader;
	}

	
	/**
	 * Counts as lit while the main fader has any brightness, including partway through a fade-out.
	 */
	public boolean isLit() {
		if (mainFader.getBrightness() > 0) return true;
		return false;
	}
	
	public void advance(float amount) {
		mainFader.advance(amount);
		highlightFader.advance(amount);
		
		pulseFader.advance(amount);
		// The ring is null until setRing is called, so it is checked here.
		if (ring != null) ring.advance(amount);
	}
	
	public void highlightIf(boolean value) {
	    if (value) {
	        highlight();
	    }
	}
	
	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
	
	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public void highlight() {
		highlightFader.fadeIn();
	}
	
	public ObjectiveRing getRing() {
		return ring;
	}

	public void setRing(ObjectiveRing ring) {
		this.ring = ring;
	}

	private ObjectiveRing ring;

}
