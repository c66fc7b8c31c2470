/*
 * Draws a hit flash as two layers of one additive glow sprite centred on a point: a tinted outer
 * layer and a white inner layer. The sprite's blend of GL_SRC_ALPHA with GL_ONE adds light onto
 * what is already drawn. Opacity is level times the stored alpha multiplier.
 */
package com.fs.starfarer.renderers;

import com.fs.graphics.Sprite;

import java.awt.Color;

import org.lwjgl.opengl.GL11;

public class HitGlow {
	private Sprite sprite;
	private float size;
	private float endSize;
	private float alpha = 1f;
	
	private Color glowColor;
	
	public HitGlow(float size, float endSize, Color color) {
		this.size = size;
		this.endSize = endSize;
		glowColor = color;
		sprite = new Sprite("graphics/fx/hit_glow.png");
		sprite.setBlendFunc(GL11.GL_SRC_ALPHA,GL11.GL_ONE);
	}
	
	/**
	 * Hard hits draw the tint at 2.5 times size and white at 0.85 times size, both at full
	 * opacity; soft hits draw the tint at 2 times size and white at endSize with half opacity. For
	 * example, level 0.5 with alpha 1 gives a = 0.5.
	 */
	public void render(float x, float y, float level, boolean hard) {
		float a = level * alpha;
		if (hard) {
			sprite.setSize(size*2.5f, size*2.5f);
			sprite.setColor(glowColor);
			sprite.setAlphaMult(a);
			sprite.renderAtCenter(x, y);
			
			sprite.setSize(size*0.85f, size*0.85f);
			sprite.setColor(Color.white);
			sprite.setAlphaMult(a);
			sprite.renderAtCenter(x, y);
		} else {
			sprite.setSize(size*2f, size*2f);
			sprite.setColor(glowColor);
			sprite.setAlphaMult(a);
			sprite.renderAtCenter(x, y);
			
			sprite.setSize(endSize, endSize);
			sprite.setColor(Color.white);
			sprite.setAlphaMult(.5f * a);
			sprite.renderAtCenter(x, y);
		}
	}
	
	public float getAlpha() {
		return alpha;
	}
	
	public void setAlpha(float alpha) {
		this.alpha = alpha;
	}
}
