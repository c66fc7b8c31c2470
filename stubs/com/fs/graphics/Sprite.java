/*
 * Stand-in for the renderer's sprite: holds size, centre, angle, colour, alpha and blend function,
 * and draws itself as one quad with GL11: textured when it was made from an image, flat in its
 * colour when it was made from a size alone.
 */
package com.fs.graphics;

import com.fs.starfarer.api.graphics.SpriteAPI;

import java.awt.Color;

import org.lwjgl.opengl.GL11;

public class Sprite implements SpriteAPI {
	private Texture texture;
	private float width;
	private float height;
	private float centerX;
	private float centerY;
	private float angle;
	private float alphaMult = 1f;
	private Color color = Color.white;
	private int blendSrc = GL11.GL_SRC_ALPHA;
	private int blendDest = GL11.GL_ONE_MINUS_SRC_ALPHA;

	public Sprite(float width, float height) {
		this.width = width;
		this.height = height;
		centerX = width / 2f;
		centerY = height / 2f;
	}

	public Sprite(String path) {
		this(TextureLoader.getTexture(path));
	}

	public Sprite(Texture texture) {
		this(0f, 0f);
		this.texture = texture;
		setSize(texture.getWidth(), texture.getHeight());
	}

	public void setCenter(float centerX, float centerY) {
		this.centerX = centerX;
		this.centerY = centerY;
	}

	public Texture getTexture() {
		return texture;
	}

	public void setSize(float width, float height) {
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
	public Color getColor() {
		return color;
	}

	public void setBlendFunc(int src, int dest) {
		blendSrc = src;
		blendDest = dest;
	}

	public void setAdditiveBlend() {
		setBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE);
	}

	public void setNormalBlend() {
		setBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
	}

	public float getAlphaMult() {
		return alphaMult;
	}

	public boolean isAdditiveBlend() {
		return blendDest == GL11.GL_ONE;
	}

	/**
	 * Draws with the bottom left corner at (x, y).
	 */
	public void render(float x, float y) {
		renderAtCenter(x + centerX, y + centerY);
	}

	public void renderAtCenter(float x, float y) {
		renderRegionAtCenter(x, y, 0f, 0f, 1f, 1f);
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
		if (texture != null) {
			GL11.glEnable(GL11.GL_TEXTURE_2D);
			texture.bind();
		} else {
			GL11.glDisable(GL11.GL_TEXTURE_2D);
		}
		GL11.glEnable(GL11.GL_BLEND);
		GL11.glBlendFunc(blendSrc, blendDest);
		GL11.glColor4ub((byte) color.getRed(), (byte) color.getGreen(), (byte) color.getBlue(),
				(byte) (color.getAlpha() * Math.max(0f, Math.min(1f, alphaMult))));
		float x0 = tx * width, x1 = (tx + tw) * width;
		float y0 = ty * height, y1 = (ty + th) * height;
		GL11.glBegin(GL11.GL_QUADS);
		GL11.glTexCoord2f(tx, 1f - ty);
		GL11.glVertex2f(x0, y0);
		GL11.glTexCoord2f(tx + tw, 1f - ty);
		GL11.glVertex2f(x1, y0);
		GL11.glTexCoord2f(tx + tw, 1f - ty - th);
		GL11.glVertex2f(x1, y1);
		GL11.glTexCoord2f(tx, 1f - ty - th);
		GL11.glVertex2f(x0, y1);
		GL11.glEnd();
		GL11.glDisable(GL11.GL_TEXTURE_2D);
		GL11.glPopMatrix();
	}
}
