/*
 * Stand-in for the renderer's sprite: holds size, centre, angle, colour and alpha, and draws
 * itself (or a region of itself) as a flat quad in its colour with GL11, without a texture.
 */
package com.fs.graphics;

import com.fs.starfarer.api.graphics.SpriteAPI;

import java.awt.Color;

import org.lwjgl.opengl.GL11;

public class Sprite implements SpriteAPI {
	private float width;
	private float height;
	private float centerX;
	private float centerY;
	private float angle;
	private float alphaMult = 1f;
	private Color color = Color.white;

	public Sprite(float width, float height) {
		this.width = width;
		this.height = height;
		centerX = width / 2f;
		centerY = height / 2f;
	}

	public float getWidth() {
		return width;
	}
	public float getHeight() {
		return height;
	}
	public float getCenterX() {
		return centerX;
	}
	public float getCenterY() {
		return centerY;
	}
	public void setCenterY(float centerY) {
		this.centerY = centerY;
	}
	public float getAngle() {
		return angle;
	}
	public void setAngle(float angle) {
		this.angle = angle;
	}
	public void setAlphaMult(float alphaMult) {
		this.alphaMult = alphaMult;
	}
	public void setColor(Color color) {
		this.color = color;
	}

	/**
	 * Draws the part [tx, tx + tw] x [ty, ty + th] of the sprite (fractions of its size), with the
	 * sprite's centre point at (x, y), rotated by the angle.
	 */
	public void renderRegionAtCenter(float x, float y, float tx, float ty, float tw, float th) {
		GL11.glPushMatrix();
		GL11.glTranslatef(x, y, 0);
		GL11.glRotatef(angle, 0, 0, 1);
		GL11.glTranslatef(-centerX, -centerY, 0);
		GL11.glDisable(GL11.GL_TEXTURE_2D);
		GL11.glColor4ub((byte) color.getRed(), (byte) color.getGreen(), (byte) color.getBlue(),
				(byte) (color.getAlpha() * alphaMult));
		float x0 = tx * width, x1 = (tx + tw) * width;
		float y0 = ty * height, y1 = (ty + th) * height;
		GL11.glBegin(GL11.GL_QUADS);
		GL11.glVertex2f(x0, y0);
		GL11.glVertex2f(x1, y0);
		GL11.glVertex2f(x1, y1);
		GL11.glVertex2f(x0, y1);
		GL11.glEnd();
		GL11.glPopMatrix();
	}
}
