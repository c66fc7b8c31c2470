/*
 * Draws a thin horizontal line through the vertical middle of the panel in one colour, fading to
 * transparent at both ends; the panel ignores input and keeps no per-frame state.
 */
package com.fs.starfarer.title.mission;

import com.fs.starfarer.GlobalColors;
import com.fs.starfarer.renderers.LineRenderer;
import com.fs.starfarer.ui.BaseUIComponent;
import com.fs.starfarer.util.InputTypes;

import java.awt.Color;

import org.lwjgl.opengl.GL11;

public class LinePanel extends BaseUIComponent {

	/**
	 * Used unless the Color constructor supplies another.
	 */
	private Color color = GlobalColors.LINE_COLOR;

	public LinePanel() {
		super();
	}

	public LinePanel(Color c) {
		super();
		color = c;
	}



	@Override
	protected void advanceImpl(float amount) {
	}

	@Override
	protected void processInputImpl(InputTypes.InputEventList events) {
	}


	@Override
	protected void renderImpl(float alphaMult) {
		// The line is inset 10 on each side: a panel at x 100 with width 300 draws from 110 to
		// 390.
		float w = getPosition().getWidth() - 20; 
		float x = getPosition().getX() + 10;
		float y = getPosition().getCenterY();
			
		// Texturing is turned off and alpha blending set, so the faded ends blend with what lies
		// behind.
		GL11.glDisable(GL11.GL_TEXTURE_2D);
		GL11.glEnable(GL11.GL_BLEND);
		GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);

		// horizontal line across the panel, faded out at both ends
		LineRenderer.drawLine(x, y, x + w, y, 1, color, 0*alphaMult, alphaMult, 0*alphaMult);
	}

}
