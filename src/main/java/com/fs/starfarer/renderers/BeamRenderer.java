/*
 * Draws a laser-style beam from one point to another as textured OpenGL quads and triangles.
 * BeamState holds the two textures and their scroll offsets between frames, and BeamStyle supplies
 * the texture path pairs. The draw methods only read the state; scroll or scrollWeighted must be
 * called between frames to animate it. Each draw builds a body strip from perpendicular offsets of
 * the normalised direction, plus caps that fade to transparent past each end. It sets the blend
 * mode itself and disables GL_TEXTURE_2D at the end, but leaves GL_BLEND enabled.
 */
package com.fs.starfarer.renderers;

import com.fs.graphics.Texture;
import com.fs.graphics.TextureLoader;
import com.fs.graphics.util.ColorUtil;

import java.awt.Color;

import static org.lwjgl.opengl.GL11.*;
import org.lwjgl.util.vector.Vector2f;

public class BeamRenderer {
	
	/**
	 * Per-beam state kept between frames: the fringe and core textures and two texture-space
	 * scroll offsets, both starting at 1.
	 */
	public static class BeamState {
		private Texture fringeTexture;
		private Texture coreTexture;
		private float fringeScroll = 1f;
		private float coreScroll = 1f;
		
		public BeamState(BeamStyle style) {
			fringeTexture = TextureLoader.getTexture(style.getFringePath());
			coreTexture = TextureLoader.getTexture(style.getCorePath());
		}
		
		/**
		 * Only the fringe offset is randomised; the core offset keeps its value.
		 */
		public void randomizePhase() {
			fringeScroll = (float) Math.random();
		}
		
		public BeamState(String fringePath, String corePath) {
			fringeTexture = TextureLoader.getTexture(fringePath);
			coreTexture = TextureLoader.getTexture(corePath);
		}
		
		
		public Texture getFringeTexture() {
			return fringeTexture;
		}
		
		public Texture getCoreTexture() {
			return coreTexture;
		}
		
		public float getFringeScroll() {
			return fringeScroll;
		}
		
		public float getCoreScroll() {
			return coreScroll;
		}
		
		public void setFringeTexture(Texture tex) {
			fringeTexture = tex;
		}
		
		public void setCoreTexture(Texture tex) {
			coreTexture = tex;
		}
		
		public void scroll(float amount, float width) {
			scrollWeighted(amount, width, 1f);
		}
		
		// both scroll offsets are lifted back to zero or above
		public void scrollWeighted(float amount, float width, float coreWeight) {
			// Scrolling is scaled by width over 128. For example, fringeScroll 0.1, amount 0.5 and
			// width 64 subtract 0.25, giving -0.15, which the loop lifts to 0.85. Only values
			// below zero are lifted, so a negative amount raises the offset without bound.
			fringeScroll -= amount * (width/128f);
			while (fringeScroll < 0f) {
				fringeScroll += 1f;
			}
			
			// coreWeight lets the core scroll at a different rate; scroll() passes 1 so both move
			// together.
			coreScroll -= amount * (width/128f) * coreWeight;
			while (coreScroll < 0f) {
				coreScroll += 1f;
			}
		}
		
	}
	
	/**
	 * Each constant pairs a fringe path with a core path; BeamState(BeamStyle) loads both through
	 * TextureLoader.
	 */
	public enum BeamStyle {
		SMOOTH ("graphics/fx/beamfringeb.png", "graphics/fx/beamcoreb.png"),
		MEDIUM ("graphics/fx/beamfringec.png", "graphics/fx/beamcorec.png"),
		ROUGH ("graphics/fx/beamfringe.png", "graphics/fx/beamcore.png"),

		CHUNKY ("graphics/fx/beam_chunky_fringe.png", "graphics/fx/beam_chunky_core.png"),
		ROUGH2 ("graphics/fx/beam_rough2_fringe.png", "graphics/fx/beam_rough2_core.png"),
		WEAVE ("graphics/fx/beam_weave_fringe.png", "graphics/fx/beam_weave_core.png"),
		LASER ("graphics/fx/beam_laser_fringe.png", "graphics/fx/beam_laser_core.png");
		
		private String fringePath;
		private String corePath;
		BeamStyle(String fringePath, String corePath) {
			this.fringePath = fringePath;
			this.corePath = corePath;
		}
		public String getFringePath() {
			return fringePath;
		}
		public String getCorePath() {
			return corePath;
		}
	}
	
	public static void drawBeam(BeamState beam, 
								Color coreColor, Color fringeColor, 
								boolean pulsator,
								int numStages1, int numStages2,
								Vector2f from, Vector2f to,
								float width1, float width2,
								float scale, float alpha) {
		// Same as drawBeamAdvanced with swapColors false.
		drawBeamAdvanced(beam, coreColor, fringeColor, pulsator, numStages1,
						numStages2, from, to, width1, width2, scale, alpha,
						false);
	}

	
	/**
	 * Draws two groups of geometry. The first group binds the fringe texture and uses the core
	 * colours and coreScroll at the full width1. The second binds the core texture and uses the
	 * fringe colours and fringeScroll at width1 times width2. Each group has a body strip, a
	 * fading quad past the end point and a cap at the start.
	 */
	public static void drawBeamAdvanced(BeamState beam, 
			Color coreColor, Color fringeColor, 
			boolean pulsator,
			int numStages1, int numStages2,
			Vector2f from, Vector2f to,
			float width1, float width2,
			float scale, float alpha,
			boolean swapColors) {
		Texture fringeTex = beam.getFringeTexture();
		Texture coreTex = beam.getCoreTexture();
		
		float fringeScroll = beam.getFringeScroll();
		float coreScroll = beam.getCoreScroll();

		Color coreColorClear = ColorUtil.setAlpha(coreColor, 0);
		Color fringeColorClear = ColorUtil.setAlpha(fringeColor, 0);
				
		int alphaInt = (int) (alpha * 255);
		
		float coreAlpha = coreColor.getAlpha() / 255f;
		float fringeAlpha = fringeColor.getAlpha() / 255f;
		
		// Opacity is squared so low alpha fades faster. For example, alpha 0.5 gives alphaInt 127
		// and fadeAlpha = 255 * (127/255)^2, which truncates to 63. Each colour's own alpha then scales
		// this, so a core alpha of 128 gives 63 * 0.502 = 31.
		int fadeAlpha = (int) (255 * Math.pow(alphaInt / 255f, 2));
		Color coreColorFade = ColorUtil.setAlpha(coreColor, (int)(fadeAlpha * coreAlpha));
		Color fringeColorFade = ColorUtil.setAlpha(fringeColor, (int)(fadeAlpha * fringeAlpha));
		

		glEnable(GL_TEXTURE_2D);
		glEnable(GL_BLEND);
		// Source-alpha-times-one blending is additive, so overlapping passes brighten.
		glBlendFunc(GL_SRC_ALPHA, GL_ONE);
		
		Vector2f dir = new Vector2f(to.x - from.x, to.y - from.y);
		
		// A zero-length beam returns before normalise and draws nothing.
		if (dir.x == 0 && dir.y == 0) {
			glDisable(GL_TEXTURE_2D);
			return;
		}
		
		dir.normalise();
		
		// The offset is the perpendicular (-dir.y, dir.x) scaled to half the width. A beam from
		// (0,0) to (100,0) with width1 12 gives the offset (0,6).
		float offsetX = -dir.y * width1/2f;
		float offsetY = dir.x * width1/2f;
		
		float innerOffsetX = -dir.y * width1/2f * width2;
		float innerOffsetY = dir.x * width1/2f * width2;

		float width = width1;
		// The cap length is a third of the width, or three quarters for pulsators. With width1 12,
		// thickness is 4 or 9.
		float thickness = width1/3f;
		if (pulsator) {
			thickness = 3f * width1/4f;
		}
		
		// Texture coordinates repeat once every scale*128 units of length. For the 100-long beam
		// at scale 1 with thickness 4, edge = (100-8)/128 = 0.71875, edgeStep = 12/128 = 0.09375,
		// edgeEnd = 8/128 = 0.0625 and endStep = 4/128 = 0.03125.
		float edge = (Vector2f.sub(to, from, new Vector2f()).length() - thickness * 2f) / (scale * 128f);
		float edgeStep = width / (scale * 128);
		float edgeEnd = thickness * 2f / (scale * 128f);
		
		float endStep = thickness / (scale * 128f);
		

		// The body starts thickness units inside from and ends half a thickness short of to. In
		// the example its corners run from x = 4 to x = 98, at y = -6 and y = 6.
		float segStartPt1X = from.x - offsetX + (dir.x * thickness);
		float segStartPt2X = from.x + offsetX + (dir.x * thickness);

		float segStartPt1Y = from.y - offsetY + (dir.y * thickness);
		float segStartPt2Y = from.y + offsetY + (dir.y * thickness);

		float segEndPt1X = to.x - offsetX - (dir.x * thickness / 2f);
		float segEndPt2X = to.x + offsetX - (dir.x * thickness / 2f);

		float segEndPt1Y = to.y - offsetY - (dir.y * thickness / 2f);
		float segEndPt2Y = to.y + offsetY - (dir.y * thickness / 2f);		

		// The fringe texture is bound for the first group, but the vertices use the core colours
		// and the core scroll.
		fringeTex.bind();
		
		int firstGroupPasses = 1;
		// Pulsators redraw the first group numStages1 times; the additive blend stacks each pass.
		// Otherwise it is drawn once.
		if (pulsator) firstGroupPasses = numStages1;
		for (int pass = 0; pass < firstGroupPasses; pass++) {
			glBegin(GL_QUADS);

			ColorUtil.glColor(coreColorFade);
			
			glTexCoord2f(coreScroll + edge, 0f);
			glVertex2f(segEndPt1X, segEndPt1Y);
			
			glTexCoord2f(coreScroll + edge, 1f);
			glVertex2f(segEndPt2X, segEndPt2Y);
			
			// The far two vertices are transparent, so the quad past the body end fades out over
			// width minus half a thickness (10 units in the example).
			ColorUtil.glColor(coreColorClear);
			
			
			glTexCoord2f(coreScroll + edge + edgeStep, 1f);
			glVertex2f(segEndPt2X + dir.x * (width-thickness/2f), segEndPt2Y + dir.y * (width-thickness/2f));

			glTexCoord2f(coreScroll + edge + edgeStep, 0f);
			glVertex2f(segEndPt1X + dir.x * (width-thickness/2f), segEndPt1Y + dir.y * (width-thickness/2f));
			
			glEnd();
			
			// With swapColors the body starts transparent at the start edge and reaches full fade
			// colour at the end edge. Without it, the body is uniform.
			if (swapColors) {
				ColorUtil.glColor(coreColorClear);
			} else {
				ColorUtil.glColor(coreColorFade);
			}
			glBegin(GL_QUAD_STRIP);
			
			glTexCoord2f(coreScroll, 0f);
			glVertex2f(segStartPt1X, segStartPt1Y);
			glTexCoord2f(coreScroll, 1f);
			glVertex2f(segStartPt2X, segStartPt2Y);
			
			if (swapColors) {
				ColorUtil.glColor(coreColorFade);
			}
			
			glTexCoord2f(coreScroll + edge, 0f);
			glVertex2f(segEndPt1X, segEndPt1Y);
			glTexCoord2f(coreScroll + edge, 1f);
			glVertex2f(segEndPt2X, segEndPt2Y);
			
			glEnd();
			
			
			// The start cap uses the transparent colour under swapColors, so it draws nothing
			// visible; the fade colour is kept for the next pass.
			Color coreCapColor = coreColorFade;
			if (swapColors) {
				coreCapColor = coreColorClear;
			}
			
			
			// start cap
			glBegin(GL_TRIANGLES);
			// Two triangles join each start corner to a point on the axis at the body start and to
			// a point thickness units behind from, closing the cap to a tip.
			ColorUtil.glColor(coreCapColor);
			
			glTexCoord2f(coreScroll, 0f);
			glVertex2f(segStartPt1X, segStartPt1Y);
			
			glTexCoord2f(coreScroll, .5f);
			glVertex2f(from.x + dir.x * thickness, from.y + dir.y * thickness);			

			ColorUtil.glColor(coreCapColor);
			glTexCoord2f(coreScroll - edgeEnd, 0f);
			glVertex2f(from.x - dir.x * thickness, from.y - dir.y * thickness);

			ColorUtil.glColor(coreCapColor);
			glTexCoord2f(coreScroll, 1f);
			glVertex2f(segStartPt2X, segStartPt2Y);


			glTexCoord2f(coreScroll, .5f);
			glVertex2f(from.x + dir.x * thickness, from.y + dir.y * thickness);

			ColorUtil.glColor(coreCapColor);
			glTexCoord2f(coreScroll - edgeEnd, 1f);
			glVertex2f(from.x - dir.x * thickness, from.y - dir.y * thickness);			
			
			glEnd();
		}
		
		int secondGroupPasses = 1;
		// Pulsators draw the second group numStages2 times with standard alpha blending instead of
		// additive blending.
		if (pulsator) {
			glBlendFunc(GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA);		
			secondGroupPasses = numStages2;
		}
		
		// the second pass may use a different width
		if (width2 != 1f) {
			// The corners are rebuilt from the inner offset. For example, width2 0.5 with width1
			// 12 gives a half-width of 3 instead of 6. The lengthwise positions stay the same.
			segStartPt1X = from.x - innerOffsetX + (dir.x * thickness);
			segStartPt2X = from.x + innerOffsetX + (dir.x * thickness);

			segStartPt1Y = from.y - innerOffsetY + (dir.y * thickness);
			segStartPt2Y = from.y + innerOffsetY + (dir.y * thickness);

			segEndPt1X = to.x - innerOffsetX - (dir.x * thickness / 2f);
			segEndPt2X = to.x + innerOffsetX - (dir.x * thickness / 2f);

			segEndPt1Y = to.y - innerOffsetY - (dir.y * thickness / 2f);
			segEndPt2Y = to.y + innerOffsetY - (dir.y * thickness / 2f);		
		}
		
		// The core texture is bound for the second group, with the fringe colours and the fringe
		// scroll.
		coreTex.bind();
		for (int pass = 0; pass < secondGroupPasses; pass++) {
			glBegin(GL_QUADS);
			ColorUtil.glColor(fringeColorFade);
					
			glTexCoord2f(fringeScroll + edge, 0f);
			glVertex2f(segEndPt1X, segEndPt1Y);
			
			glTexCoord2f(fringeScroll + edge, 1f);
			glVertex2f(segEndPt2X, segEndPt2Y);
			
			// This end quad extends only thickness units past the body and advances the texture by
			// endStep.
			ColorUtil.glColor(fringeColorClear);
					
			glTexCoord2f(fringeScroll + edge + endStep, 1f);
			glVertex2f(segEndPt2X + dir.x * thickness, segEndPt2Y + dir.y * thickness);

			glTexCoord2f(fringeScroll + edge + endStep, 0f);
			glVertex2f(segEndPt1X + dir.x * thickness, segEndPt1Y + dir.y * thickness);
			
			glEnd();
			
			if (swapColors) {
				ColorUtil.glColor(fringeColorClear);
			} else {
				ColorUtil.glColor(fringeColorFade);
			}
			glBegin(GL_QUAD_STRIP);
			
			glTexCoord2f(fringeScroll, 0f);
			glVertex2f(segStartPt1X, segStartPt1Y);
			glTexCoord2f(fringeScroll, 1f);
			glVertex2f(segStartPt2X, segStartPt2Y);
			
			if (swapColors) {
				ColorUtil.glColor(fringeColorFade);
			}
			
			glTexCoord2f(fringeScroll + edge, 0f);
			glVertex2f(segEndPt1X, segEndPt1Y);
			glTexCoord2f(fringeScroll + edge, 1f);
			glVertex2f(segEndPt2X, segEndPt2Y);
			
			glEnd();
			
			Color fringeCapColor = fringeColorFade;
			if (swapColors) {
				fringeCapColor = fringeColorClear;
			}
			
			// The start quad fades to transparent over thickness units behind the body start,
			// running the texture back by endStep.
			glBegin(GL_QUADS);
			ColorUtil.glColor(fringeCapColor);
			
			glTexCoord2f(fringeScroll, 0f);
			glVertex2f(segStartPt1X, segStartPt1Y);
			
			glTexCoord2f(fringeScroll, 1f);
			glVertex2f(segStartPt2X, segStartPt2Y);			

			ColorUtil.glColor(fringeColorClear);
			
			glTexCoord2f(fringeScroll - endStep, 1f);
			glVertex2f(segStartPt2X - dir.x * thickness, segStartPt2Y - dir.y * thickness);

			glTexCoord2f(fringeScroll - endStep, 0f);
			glVertex2f(segStartPt1X - dir.x * thickness, segStartPt1Y - dir.y * thickness);			
			
			glEnd();

		}
		
		
		// The blend function stays at whatever the last branch set, and GL_BLEND remains enabled.
		glDisable(GL_TEXTURE_2D);
	}



	/**
	 * Draws a single pass per texture with no pulsator stages and no width2 scaling. Here the body
	 * narrows to half width at the far end.
	 */
	public static void drawBeamSimple(BeamState beam, 
					Color coreColor, Color fringeColor, 
					boolean pulsator,
					Vector2f from, Vector2f to,
					float width,
					float scale, float alpha) {
		Texture fringeTex = beam.getFringeTexture();
		Texture coreTex = beam.getCoreTexture();
		
		float fringeScroll = beam.getFringeScroll();

		Color coreColorClear = ColorUtil.setAlpha(coreColor, 0);
		Color fringeColorClear = ColorUtil.setAlpha(fringeColor, 0);
		
				
		int alphaInt = (int) (alpha * 255);
		
		// Here the squared opacity replaces each colour's own alpha instead of scaling it.
		int fadeAlpha = (int) (255 * Math.pow(alphaInt / 255f, 2));
		Color coreColorFade = ColorUtil.setAlpha(coreColor, fadeAlpha);
		Color fringeColorFade = ColorUtil.setAlpha(fringeColor, fadeAlpha);
		

		glEnable(GL_TEXTURE_2D);
		glEnable(GL_BLEND);
		glBlendFunc(GL_SRC_ALPHA, GL_ONE);
		
		Vector2f dir = new Vector2f(to.x - from.x, to.y - from.y);
		
		if (dir.x == 0 && dir.y == 0) {
			glDisable(GL_TEXTURE_2D);
			return;
		}
		
		dir.normalise();
		
		float offsetX = -dir.y * width/2f;
		float offsetY = dir.x * width/2f;

		
		float thickness = width/3f;
		
		// Texture coordinates repeat every scale*3 units, far more often than the scale*128 used
		// in drawBeamAdvanced.
		float edge = (Vector2f.sub(to, from, new Vector2f()).length() - thickness * 2f) / (scale * 3f);
		float edgeStep = width / (scale * 3f);
		float edgeEnd = thickness * 2f / (scale * 3f);
		
		float segStartPt1X = from.x - offsetX + (dir.x * thickness);
		float segStartPt2X = from.x + offsetX + (dir.x * thickness);

		float segStartPt1Y = from.y - offsetY + (dir.y * thickness);
		float segStartPt2Y = from.y + offsetY + (dir.y * thickness);
		
		// The end corners use half the offset, so the body tapers to half its start width.
		float segEndPt1X = to.x - offsetX/2f - (dir.x * thickness / 2f);
		float segEndPt2X = to.x + offsetX/2f - (dir.x * thickness / 2f);

		float segEndPt1Y = to.y - offsetY/2f - (dir.y * thickness / 2f);
		float segEndPt2Y = to.y + offsetY/2f - (dir.y * thickness / 2f);
		
	

		fringeTex.bind();
		
		ColorUtil.glColor(coreColorFade);
		// A fan from the average of the four corners covers the body. The first corner is repeated
		// at the end to close the fan.
		glBegin(GL_TRIANGLE_FAN);
		glTexCoord2f(edge/2f + fringeScroll, .5f);
		glVertex2f((segStartPt1X + segStartPt2X + segEndPt1X + segEndPt2X)/4f,
				   (segStartPt1Y + segStartPt2Y + segEndPt1Y + segEndPt2Y)/4f);
		
		glTexCoord2f(fringeScroll, 0f);
		glVertex2f(segStartPt1X, segStartPt1Y);
		
		glTexCoord2f(fringeScroll, 1f);
		glVertex2f(segStartPt2X, segStartPt2Y);

		glTexCoord2f(edge + fringeScroll, 1f);
		glVertex2f(segEndPt2X, segEndPt2Y);
		
		glTexCoord2f(edge + fringeScroll, 0f);
		glVertex2f(segEndPt1X, segEndPt1Y);
		
		glTexCoord2f(fringeScroll, 0f);
		glVertex2f(segStartPt1X, segStartPt1Y);
		glEnd();
		
		
		// end cap
		glBegin(GL_TRIANGLES);
		
		// Two triangles run from the end corners and an axis point half a thickness before to, out
		// to a transparent tip at width minus half a thickness past to.
		glTexCoord2f(edge + fringeScroll, 0f);
		glVertex2f(segEndPt1X, segEndPt1Y);

		glTexCoord2f(edge + fringeScroll, .5f);
		glVertex2f(to.x - dir.x * thickness * .5f, to.y - dir.y * thickness * .5f);
		
		ColorUtil.glColor(coreColorClear);		
		glTexCoord2f(edge + fringeScroll + edgeStep, 0f);
		glVertex2f(to.x + dir.x * (width - thickness * .5f), to.y + dir.y * (width - thickness * .5f));		
		
		ColorUtil.glColor(coreColorFade);		
		glTexCoord2f(edge + fringeScroll, 1f);
		glVertex2f(segEndPt2X, segEndPt2Y);
		
		glTexCoord2f(edge + fringeScroll, .5f);
		glVertex2f(to.x - dir.x * thickness * .5f, to.y - dir.y * thickness * .5f);
		
		ColorUtil.glColor(coreColorClear);		
		glTexCoord2f(edge + fringeScroll + edgeStep, 1f);
		glVertex2f(to.x + dir.x * (width - thickness * .5f), to.y + dir.y * (width - thickness * .5f));		
		
		glEnd();
		
		// start cap
		glBegin(GL_TRIANGLES);
		ColorUtil.glColor(coreColorFade);
		
		glTexCoord2f(fringeScroll, 0f);
		glVertex2f(segStartPt1X, segStartPt1Y);
		
		glTexCoord2f(fringeScroll, .5f);
		glVertex2f(from.x + dir.x * thickness, from.y + dir.y * thickness);			

		ColorUtil.glColor(coreColorFade);
		glTexCoord2f(fringeScroll - edgeEnd, 0f);
		glVertex2f(from.x - dir.x * thickness, from.y - dir.y * thickness);

		ColorUtil.glColor(coreColorFade);
		glTexCoord2f(fringeScroll, 1f);
		glVertex2f(segStartPt2X, segStartPt2Y);


		glTexCoord2f(fringeScroll, .5f);
		glVertex2f(from.x + dir.x * thickness, from.y + dir.y * thickness);

		ColorUtil.glColor(coreColorFade);
		glTexCoord2f(fringeScroll - edgeEnd, 1f);
		glVertex2f(from.x - dir.x * thickness, from.y - dir.y * thickness);			
		
		glEnd();	
		
		// The blend switches to standard alpha only for pulsators; otherwise the second layer is
		// also additive.
		if (pulsator) glBlendFunc(GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA);
		
		coreTex.bind();
		ColorUtil.glColor(fringeColorFade);
		glBegin(GL_TRIANGLE_FAN);
		glTexCoord2f(edge/2f + fringeScroll, .5f);
		glVertex2f((segStartPt1X + segStartPt2X + segEndPt1X + segEndPt2X)/4f,
				   (segStartPt1Y + segStartPt2Y + segEndPt1Y + segEndPt2Y)/4f);
		
		glTexCoord2f(fringeScroll, 0f);
		glVertex2f(segStartPt1X, segStartPt1Y);
		
		glTexCoord2f(fringeScroll, 1f);
		glVertex2f(segStartPt2X, segStartPt2Y);

		glTexCoord2f(edge + fringeScroll, 1f);
		glVertex2f(segEndPt2X, segEndPt2Y);
		
		glTexCoord2f(edge + fringeScroll, 0f);
		glVertex2f(segEndPt1X, segEndPt1Y);
		
		glTexCoord2f(fringeScroll, 0f);
		glVertex2f(segStartPt1X, segStartPt1Y);
		glEnd();
		
		// end cap	
		glBegin(GL_QUADS);
		
		ColorUtil.glColor(fringeColorFade);
		// Both core-texture fades use fixed coordinates from 0.01 to 0.99, so they do not scroll
		// with the beam.
		glTexCoord2f(.01f, 0f);
		glVertex2f(segEndPt1X, segEndPt1Y);

		glTexCoord2f(.01f, 1f);
		glVertex2f(segEndPt2X, segEndPt2Y);		
		
		ColorUtil.glColor(fringeColorClear);				
		glTexCoord2f(.99f, 1f);
		glVertex2f(segEndPt2X + dir.x * thickness, segEndPt2Y + dir.y * thickness);

		glTexCoord2f(.99f, 0f);
		glVertex2f(segEndPt1X + dir.x * thickness, segEndPt1Y + dir.y * thickness);
		
		
		glEnd();		
		
		
		// The start fade extends thickness units behind the body start and ends transparent.
		glBegin(GL_QUADS);
		ColorUtil.glColor(fringeColorFade);
		glTexCoord2f(.01f, 0f);
		glVertex2f(segStartPt1X, segStartPt1Y);
		
		glTexCoord2f(.01f, 1f);
		glVertex2f(segStartPt2X, segStartPt2Y);
		 
		ColorUtil.glColor(fringeColorClear);	
		
		glTexCoord2f(.99f, 1f);
		glVertex2f(segStartPt2X - dir.x * thickness, segStartPt2Y - dir.y * thickness);

		glTexCoord2f(.99f, 0f);
		glVertex2f(segStartPt1X - dir.x * thickness, segStartPt1Y - dir.y * thickness);		
		
		
		glEnd();		
		
		// As in drawBeamAdvanced, GL_BLEND and the blend function are left as set.
		glDisable(GL_TEXTURE_2D);
		
		
		
		
	}
}
