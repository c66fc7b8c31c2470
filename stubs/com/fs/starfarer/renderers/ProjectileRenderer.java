/*
 * Stand-in for the renderer of shots: a shot's animation state (its sprite name, core and fringe
 * textures, texture scroll) and the drawing of a shot as a plain GL line from tail to head in its
 * core colour, the given width times the core width.
 */
package com.fs.starfarer.renderers;

import com.fs.graphics.Texture;

import java.awt.Color;

import org.lwjgl.opengl.GL11;
import org.lwjgl.util.vector.Vector2f;

public class ProjectileRenderer {

	public static class ProjectileAnimator {
		public Texture coreTexture;
		public Texture fringeTexture;
		private String spriteName;
		private float scroll = 0f;

		public ProjectileAnimator(String spriteName) {
			this.spriteName = spriteName;
		}

		public String getSpriteName() {
			return spriteName;
		}
		public float getScroll() {
			return scroll;
		}
		public void scroll(float amount, float speed) {
			scroll = (scroll + amount * speed) % 1f;
		}
	}

	public static void drawProjectile(ProjectileAnimator animator, Vector2f velocity, Color fringeColor, Color coreColor,
			Vector2f head, Vector2f tail, float width, float coreWidthMult, float brightness) {
		GL11.glDisable(GL11.GL_TEXTURE_2D);
		GL11.glLineWidth(Math.max(1f, width * coreWidthMult));
		GL11.glColor4ub((byte) coreColor.getRed(), (byte) coreColor.getGreen(), (byte) coreColor.getBlue(),
				(byte) (coreColor.getAlpha() * brightness));
		GL11.glBegin(GL11.GL_LINES);
		GL11.glVertex2f(tail.x, tail.y);
		GL11.glVertex2f(head.x, head.y);
		GL11.glEnd();
	}
}
