/*
 * Stand-in for the UI's ship icon widget: what it shows (a fleet member or a ship) and how it is
 * shown (size, colour, alpha, facing, place, which decorations are visible).
 */
package com.fs.starfarer.ui.icons;

import com.fs.starfarer.campaign.fleet.FleetMember;
import com.fs.starfarer.combat.entities.Ship;

import java.awt.Color;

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
}
