/*
 * Stand-in for the UI's ship icon widget: what it shows (a fleet member or a ship) and how it is
 * shown (size, colour, alpha, facing, place, which decorations are visible); it draws itself as a
 * plain triangle.
 */
package com.fs.starfarer.ui.icons;

import com.fs.starfarer.campaign.fleet.FleetMember;
import com.fs.starfarer.combat.entities.Ship;

import java.awt.Color;

import org.lwjgl.opengl.GL11;

public class ShipIcon {
	private Object shown;
	private boolean statusVisible = true;
	private boolean overlayVisible = true;
	private boolean frameVisible = true;
	private float alphaMult = 1f;
	private float width, height;
	private Color color = Color.white;
	private float facing = 0f;
	private float x, y, rotation;

	public ShipIcon(FleetMember member) {
		shown = member;
	}
	public ShipIcon(Ship ship) {
		shown = ship;
	}

	public Object getShown() {
		return shown;
	}
	public void setStatusVisible(boolean statusVisible) {
		this.statusVisible = statusVisible;
	}
	public void setOverlayVisible(boolean overlayVisible) {
		this.overlayVisible = overlayVisible;
	}
	public void setFrameVisible(boolean frameVisible) {
		this.frameVisible = frameVisible;
	}
	public void setAlphaMult(float alphaMult) {
		this.alphaMult = alphaMult;
	}
	public void setSize(float width, float height) {
		this.width = width;
		this.height = height;
	}
	public void setColor(Color color) {
		this.color = color;
	}
	public Color getColor() {
		return color;
	}
	public void setFacing(float facing) {
		this.facing = facing;
	}
	public float getFacing() {
		return facing;
	}
	public void setTransform(float x, float y, float rotation) {
		this.x = x;
		this.y = y;
		this.rotation = rotation;
	}

	/**
	 * Draws the icon as a plain triangle of its size and colour, centred where it was placed and
	 * pointing up when its facing plus rotation is 0 (180: down).
	 */
	public void render(float alpha) {
		GL11.glPushMatrix();
		GL11.glTranslatef(x, y, 0f);
		GL11.glRotatef(-(facing + rotation), 0f, 0f, 1f);
		GL11.glDisable(GL11.GL_TEXTURE_2D);
		GL11.glEnable(GL11.GL_BLEND);
		GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
		GL11.glColor4ub((byte) color.getRed(), (byte) color.getGreen(), (byte) color.getBlue(),
				(byte) (color.getAlpha() * alphaMult * alpha));
		GL11.glBegin(GL11.GL_TRIANGLES);
		GL11.glVertex2f(0f, height / 2f);
		GL11.glVertex2f(-width / 2f, -height / 2f);
		GL11.glVertex2f(width / 2f, -height / 2f);
		GL11.glEnd();
		GL11.glPopMatrix();
	}
}
