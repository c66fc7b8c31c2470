/*
 * Draws a named sprite stretched over a button's bounds from their corner, then adds an additive
 * glow pass at half the glow-scaled alpha.
 */
package com.fs.starfarer.campaign.ui;

import com.fs.graphics.Sprite;
import com.fs.starfarer.ui.Bounds;
import com.fs.starfarer.ui.RenderContext;
import com.fs.starfarer.ui.Button;

public class SpriteRenderer implements Button.PanelRenderer {

	private Sprite sprite;
	
	public SpriteRenderer(String spriteName) {
		sprite = new Sprite(spriteName);
	}

	public void render(Bounds position, float alpha, float glow, boolean active, 
							 boolean isFocused, RenderContext.Params params) {
		float x = position.getX();
		float y = position.getY();
		float width = position.getWidth();
		float height = position.getHeight();
		
		
		sprite.setSize(width, height);
		
		// Blend is reset to normal each call because the glow pass leaves the sprite additive.
		sprite.setNormalBlend();
		sprite.setAlphaMult(alpha);
		sprite.render(x, y);
		
		if (glow > 0) {
			sprite.setAdditiveBlend();
			sprite.setAlphaMult(alpha * glow * 0.5f);
			sprite.render(x, y);
		}
	}

	public Sprite getSprite() {
		return sprite;
	}
	
	
}
