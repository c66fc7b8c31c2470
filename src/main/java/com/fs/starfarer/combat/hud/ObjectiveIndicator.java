/*
 * Draws a battle objective on the HUD in three passes: a base with its ring and pulse, an
 * owner-colored icon with a highlight glow, and a ring overlay with the name below it. Every pass scales the objective's
 * map location by sizeMult and multiplies alphaMult by the main fader's brightness. advance drives
 * the pulse with the objective's current owner.
 */
package com.fs.starfarer.combat.hud;

import com.fs.graphics.Sprite;
import com.fs.graphics.text.TextLabel;
import com.fs.starfarer.GlobalColors;
import com.fs.starfarer.combat.CombatEngine;
import com.fs.starfarer.combat.entities.BattleObjective;
import com.fs.starfarer.prototype.Utils;
import com.fs.starfarer.renderers.ObjectivePulse;

import java.awt.Color;

import org.lwjgl.util.vector.Vector2f;

public class ObjectiveIndicator extends FadingEntity {

	private BattleObjective objective;
	private Sprite sprite;
	private TextLabel label;
	
	/**
	 * Base icon size used by getScaledRadius and by the pulse.
	 */
	private float size = 72f;
	
	private ObjectivePulse pulse;
	
	private Color friendlyColor = GlobalColors.FRIENDLY;
	private Color enemyColor = GlobalColors.HOSTILE;
	private Color neutralColor = GlobalColors.NEUTRAL;
	
	public ObjectiveIndicator(BattleObjective objective) {
		this.objective = objective;
		sprite = new Sprite(objective.getIconName());
		label = new TextLabel(objective.getDisplayName(), "graphics/fonts/victor14.fnt");
		label.setCentered(true);
		getMainFader().forceIn();
		setEnabled(true);
		setRing(new ObjectiveRing(objective));
		
		pulse = new ObjectivePulse(size, 5.5f);
	}
	
	@Override
	public void advance(float amount) {
		super.advance(amount);
		pulse.advance(amount, objective.getOwner(), false);
	}

	@Override
	public int getOwner() {
		return objective.getOwner();
	}

	@Override
	public float getScaledRadius(float zoomLevel) {
		// Example: zoomLevel 0.075 makes zoomLevel * 1000 / 75 equal 1, giving 72 / 2 * 1.41 *
		// 0.75 ≈ 38.07.
		return (size * (zoomLevel * 1000f / 75f) / 2f) * 1.41f * 0.75f;
	}
	
	@Override
	public Object getEntity() {
		return objective;
	}

	@Override
	public Vector2f getLocation() {
		return objective.getLocation();
	}

	@Override
	public void renderBase(boolean minimal, float sizeMult, float alphaMult) {
		float alpha = alphaMult * getMainFader().getBrightness();
		
    	// Scale factor for the ring and the pulse thickness; it is 1 when sizeMult is 0.075.
    	float scale = sizeMult * 1000f / 75f;
    	float cx = objective.getLocation().x * sizeMult;
    	float cy = objective.getLocation().y * sizeMult;
    	
    	float radius = getScaledRadius(sizeMult);
    	
		
    	getRing().render(cx, cy, scale, alpha);		
    	
    	pulse.setThickness(5.5f * scale);
    	pulse.setRadius(radius);
		
		
		pulse.render(cx, cy, alpha);
	}

	@Override
	public void renderIcon(boolean minimal, float sizeMult, float alphaMult) {
		float alpha = alphaMult * getMainFader().getBrightness();
		
		int player = CombatEngine.getInstance().getPlayerId();
		Color color = friendlyColor;
		// Owner 100 is neutral, the local player's id is friendly, and any other owner is hostile.
		if (objective.getOwner() == 100) {
			color = neutralColor;
		} else if (objective.getOwner() != player) {
			color = enemyColor;
		}
		
		sprite.setColor(color);
		
		float scale = sizeMult * 1000f / 75f;
		
    	float cw = sprite.getWidth();
    	float ch = sprite.getHeight();
    	
    	// The sprite is scaled from its current size here and restored at the end of the method,
    	// so the next call again starts from the unscaled width and height. An early return
    	// between these points would make the size compound from frame to frame.
    	sprite.setSize(cw * scale, ch * scale);
		
		sprite.setAlphaMult(alpha);
		sprite.setAngle(0f);
		
		float cx = objective.getLocation().x * sizeMult;
		float cy = objective.getLocation().y * sizeMult;
		sprite.renderAtCenter(cx, cy);
		
		float highlight = getHighlightFader().getBrightness();
		// Selection forces a full-strength highlight whatever the highlight fader's brightness.
		if (isSelected()) highlight = 1f;
		if (highlight > 0) {
			// The highlight draws the icon again additively at half strength, plus a highlighted
			// pulse, then switches the sprite back to normal blending for later draws.
			sprite.setAdditiveBlend();
			sprite.setAlphaMult(highlight * alpha * 0.5f);
			sprite.renderAtCenter(cx, cy);
			sprite.setNormalBlend();
			
			pulse.beginHighlight();
			pulse.render(cx, cy, highlight * alpha * 0.5f);
			pulse.endHighlight();
		}			
		
		sprite.setSize(cw, ch);
	}

	@Override
	public void renderLabel(boolean minimal, float sizeMult, float alphaMult) {
		float alpha = alphaMult * getMainFader().getBrightness();
		float radius = getScaledRadius(sizeMult);
		
		Color color = Utils.getOwnerColor(objective.getOwner(), false);
		
		label.setAlpha(alpha);
		label.setColor(color);
		
		float cx = objective.getLocation().x * sizeMult;
		float cy = objective.getLocation().y * sizeMult;
		// The ring overlay uses the scaled radius, not the scale factor that renderBase passes to
		// the ring.
		getRing().renderOverlay(cx, cy, radius, alpha);		
		label.render(cx, cy - radius);
	}

}
