/*
 * Picks which side of a map marker its label should sit on so that it stays clear of neighbouring
 * markers. Callers fill the shared list from getItems with anchors, then ask for each anchor's
 * alignment, and every query scans that whole list. The choice first counts neighbours in four
 * directions and takes the first side that the ordered rules allow. Only when no rule applies does
 * it fall back to the directions and distances of the two nearest anchors.
 */
package com.fs.starfarer.coreui.map;

import com.fs.starfarer.api.ui.Alignment;
import com.fs.starfarer.prototype.Utils;

import java.util.ArrayList;
import java.util.List;

import org.lwjgl.util.vector.Vector2f;

public class LabelPlacer {
	/**
	 * Shared with callers through getItems. Anchors are compared by identity, so the anchor being
	 * placed may sit in this list and is simply skipped.
	 */
	private List<Anchor> items = new ArrayList<Anchor>();
	private final float width;
	private final float height;
	
	public LabelPlacer(float width, float height) {
		this.width = width;
		this.height = height;
	}
	
	public List<Anchor> getItems() {
		return items;
	}
	
	public Alignment getAlignment(Anchor anchor) {
		 return computeAlignment(anchor);
	}
	
	
	
	public interface Anchor {
		Vector2f getPosition();
	}
	
	public static class ComponentAnchor implements Anchor {
		private MapEntityMarker component;
		public ComponentAnchor(MapEntityMarker component) {
			this.component = component;
		}
		/**
		 * Reads the entity's location on every call, so a moving entity also moves its anchor.
		 */
		public Vector2f getPosition() {
			return component.getEntity().getLocation();
		}
	}
	
	/**
	 * Example with width 200 and height 100: halfHeight is 50, halfWidth is 100 and lessThan is 25. A
	 * neighbour at offset (10, 5) passes both band tests, since 5 < 25 and 10 < 50. It then counts
	 * as right, left, up and down at once.
	 */
	public Alignment computeAlignment(Anchor anchor) {
		float up = 0f, down = 0f, left = 0f, right = 0f;
		
		float halfHeight = height * 0.5f;
		float halfWidth = width * 0.5f;
		
		float lessThan = halfHeight * 0.5f;
		for (Anchor other : items) {
			if (other == anchor) continue;
			float xDiff = other.getPosition().x - anchor.getPosition().x;
			float yDiff = other.getPosition().y - anchor.getPosition().y;
			if (Math.abs(yDiff) < halfHeight / 2f) {
				// A neighbour within lessThan of the same x counts both right and left; the up and
				// down checks below work the same way.
				if (xDiff >= -lessThan) right += 1f;
				if (xDiff < lessThan) left += 1f;
			}
			if (Math.abs(xDiff) < halfWidth / 2f) {
				if (yDiff >= -lessThan) up += 1f;
				if (yDiff < lessThan) down += 1f;
			}
		}
		
		// These rules are checked in this order, so the first match wins even when a later rule
		// would also hold.
		if (down <= 0 && right > 0) {
			return Alignment.BMID;
		}
		if (up <= 0 && left > 0) {
			return Alignment.TMID;
		}
		if (left <= 0 && up > 0) {
			return Alignment.LMID;
		}
		if (right <= 0 && down > 0) {
			return Alignment.RMID;
		}
		
		// Each call excludes the anchors already found, so nearest and nearest2 are distinct
		// whenever two others exist.
		Anchor nearest = findNearest(anchor, null, null);
		Anchor nearest2 = findNearest(anchor, nearest, null);
		
		// With no other anchors the result is RMID. With a single neighbour, nearest2 falls back
		// to it, so diff is zero and bestAngle is simply the angle to that neighbour.
		if (nearest == null) return Alignment.RMID;
		if (nearest2 == null) nearest2 = nearest;
		
		float angleToNearest = Utils.getAngle(anchor.getPosition(), nearest.getPosition());
		float angleToNearest2 = Utils.getAngle(anchor.getPosition(), nearest2.getPosition());
		
		float normalizedAngle1 = Utils.normalizeAngle(angleToNearest);
		float normalizedAngle2 = Utils.normalizeAngle(angleToNearest2);
		
		float diff = Utils.getAngleDiff(normalizedAngle1, normalizedAngle2);
		
		float dist1 = Utils.getDistance(anchor.getPosition(), nearest.getPosition());
		float dist2 = Utils.getDistance(anchor.getPosition(), nearest2.getPosition());
		
		// halfway between the directions to the two nearest anchors
		float bestAngle = normalizedAngle1 + Utils.getTurnDirection(normalizedAngle1, normalizedAngle2) * 0.5f * diff;
		
		// This covers one close neighbour with the second beyond 2000 units. The side then comes
		// from the arcs the two angles lie in. Within those branches, a second neighbour more than
		// 10000 units away horizontally decides the side at once. Otherwise, a small vertical gap
		// to the nearest neighbour picks top or bottom by which one is higher.
		if (dist1 < 2000 && dist2 > 2000) {
			float minDiff = 600;
			float minXDiff = 10000;
			if (Utils.isInArc(0, 180, normalizedAngle1)) {
				if (Utils.isInArc(180, 90, normalizedAngle2)) {
					if (Math.abs(anchor.getPosition().x - nearest2.getPosition().x) > minXDiff) {
						return Alignment.LMID;
					}
					if (Math.abs(anchor.getPosition().y - nearest.getPosition().y) < minDiff || Utils.isInArc(0, 90, normalizedAngle2)) {
						if (anchor.getPosition().y > nearest.getPosition().y) {
							return Alignment.TMID;
						} else {
							return Alignment.BMID;
						}
					}
					return Alignment.RMID;
				}
				return Alignment.LMID;
			} else if (Utils.isInArc(180, 180, normalizedAngle1)) {
				if (Utils.isInArc(0, 90, normalizedAngle2)) {
					if (Math.abs(anchor.getPosition().x - nearest2.getPosition().x) > minXDiff) {
						return Alignment.RMID;
					}
					if (Math.abs(anchor.getPosition().y - nearest.getPosition().y) < minDiff || Utils.isInArc(180, 90, normalizedAngle2)) {
						if (anchor.getPosition().y >= nearest.getPosition().y) {
							return Alignment.TMID;
						} else {
							return Alignment.BMID;
						}
					}
					return Alignment.LMID;
				}
				return Alignment.RMID;
			}
		}
		// Maps the bisecting angle to a side by arc; an angle that falls in none of them drops
		// through to BMID.
		if (Utils.isInArc(90, 90, bestAngle)) {
			return Alignment.BMID;
		} else if (Utils.isInArc(180, 90, bestAngle)) {
			return Alignment.RMID;
		} else if (Utils.isInArc(0, 90, bestAngle)) {
			return Alignment.LMID;
		} else if (Utils.isInArc(270, 90, bestAngle)) {
			return Alignment.TMID;
		}
		return Alignment.BMID;
	}
	
	private Alignment edgeAlignment(float up, float down, float left, float right) {
		if (down <= 0) {
			return Alignment.BMID;
		}
		if (up <= 0) {
			return Alignment.TMID;
		}
		if (right <= 0) {
			return Alignment.RMID;
		}
		if (left <= 0) {
			return Alignment.LMID;
		}
		return null;
	}
	
	/**
	 * Returns null when the list holds nothing but the anchor and the excluded ones. Example from
	 * (0,0): a neighbour at (100,2500) scores 100 + 2000 + 500*10 = 7100. One at (3000,0) scores
	 * 3000 and is therefore chosen.
	 */
	private Anchor findNearest(Anchor anchor, Anchor except1, Anchor except2) {
		Anchor nearest = null;
		float bestDist = Float.MAX_VALUE;
		for (Anchor other : items) {
			if (other == anchor || other == except1 || other == except2) continue;
			float dist = Math.abs(anchor.getPosition().x - other.getPosition().x) + 
			   Math.abs(anchor.getPosition().y - other.getPosition().y);
			float y = Math.abs(anchor.getPosition().y - other.getPosition().y);
			// vertical distance beyond 2000 counts ten times as much
			if (y > 2000) {
				dist = Math.abs(anchor.getPosition().x - other.getPosition().x) + (2000 + (y - 2000f) * 10f);
			}
			if (dist < bestDist) {
				bestDist = dist;
				nearest = other;
			}
		}
		return nearest;
	}
	
	private int countNear(Anchor anchor, float distX, float distY) {
		int count = 0;
		for (Anchor other : items) {
			if (other == anchor) continue;
			if (Utils.isWithinBox(distX, distY, anchor.getPosition(), other.getPosition())) {
				count++;
			}
		}
		return count;
	}
}
