/*
 * Builds a ship icon marker for a fleet member or a deployed combat entry. The icon is colored by
 * its owner and faces up for the player's side and down for everyone else. The chosen color is
 * kept so that resetColor can undo applyWhiteTint.
 */
package com.fs.starfarer.fleetmarkers;

import com.fs.starfarer.GlobalColors;
import com.fs.starfarer.campaign.fleet.FleetMember;
import com.fs.starfarer.combat.CombatFleetManager;
import com.fs.starfarer.prototype.Utils;
import com.fs.starfarer.ui.icons.ShipIcon;

import java.awt.Color;

public class FleetMarker implements Marker {

	private float size;
	private ShipIcon widget;
	private Color color;
	
	public FleetMarker(FleetMember member, float width, int playerOwnerIndex) {
		size = width;
		widget = new ShipIcon(member);
		widget.setStatusVisible(false); 
		widget.setOverlayVisible(false);
		widget.setFrameVisible(false); 
		widget.setAlphaMult(0.5f); 
		widget.setSize(width, width);
		color = Utils.getOwnerColor(member.getOwner());
		widget.setColor(color); 
		// Own ships face up, the others face down.
		if (member.getOwner() == playerOwnerIndex) {
			widget.setFacing(0);
		} else {
			widget.setFacing(180);
		}
	}
	
	/**
	 * The icon uses the entry's member and falls back to its ship when the member is null, but
	 * owner and facing always come from the ship, so getShip must be non-null.
	 */
	public FleetMarker(CombatFleetManager.DeployedEntry entry, float width, int playerOwnerIndex) {
		size = width;
		if (entry.getMember() != null) {
			widget = new ShipIcon(entry.getMember()); 
		} else {
			widget = new ShipIcon(entry.getShip()); 
		}
		widget.setStatusVisible(false); 
		widget.setOverlayVisible(false);
		widget.setFrameVisible(false); 
		widget.setAlphaMult(0.5f); 
		widget.setSize(width, width);
		
		color = Utils.getOwnerColor(entry.getShip().getOwner());
		// Entries of owner 0 that are flagged as allies get the ally color instead of the owner
		// color.
		if ((entry.getShip().getOwner() == 0) && entry.isAlly()) {
			color = GlobalColors.allyColor;
		}
		widget.setColor(color); 
		if (entry.getShip().getOwner() == playerOwnerIndex) {
			widget.setFacing(0);
		} else {
			widget.setFacing(180);
		}
	}
	
	@Override
	public float getSize() {
		return size;
	}

	@Override
	public float getHeight() {
		// The icon is sized width by width, so height equals size.
		return size;
	}

	@Override
	public void setTransform(float x, float y, float rotationDegrees) {
		widget.setTransform(x, y, rotationDegrees);
	}
	
	public void resetColor() {
		widget.setColor(color);
	}

	@Override
	public void applyWhiteTint() {
		widget.setColor(Color.white);
	}

	/**
	 * Draws the icon where setTransform placed it.
	 */
	public void render(float alphaMult) {
		widget.render(alphaMult);
	}
}
