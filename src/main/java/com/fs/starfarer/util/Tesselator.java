/*
 * Cuts a closed outline into two pieces along one straight line and roughens the new edges.
 * tessellate turns the path into a closed point list and densifies it. It asks findCutLine for a
 * cut that splits the vertices in a bounded ratio and hands that cut to splitPolygon. splitPolygon
 * subdivides the cut as a shared seam, bends it in alignSeam and pushes the other points out along
 * edge normals. The static random, scale and tempPoints are shared between these calls, so calls
 * must not overlap. triangulate separately feeds a path to the GLU tessellator.
 */
package com.fs.starfarer.util;

import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.util.Misc;
import com.fs.starfarer.api.util.WeightedRandomPicker;
import com.fs.starfarer.combat.ShapeHolder;
import com.fs.starfarer.prototype.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import org.lwjgl.util.glu.GLU;
import org.lwjgl.util.glu.GLUtessellator;
import org.lwjgl.util.vector.Vector2f;

public class Tesselator {

	public static class Options {
		public ShipAPI.HullSize hullSize = ShipAPI.HullSize.DESTROYER;
		
		// jittered points matching a reference point are moved to the anchor point at the same index
		public List<Vector2f> referencePoints = null;
		/**
		 * When anchorPoints is non-null, jitter adds no random displacement and only shifts points
		 * that match a reference point, so referencePoints must then be non-null too.
		 */
		public List<Vector2f> anchorPoints = null;
		public Vector2f pivot = null;
		public boolean mirrored = false;
		public float rotation = 0f;
		
	}
	
	/**
	 * One half of a cut outline. Both halves list the cut's points in seam and are matched by
	 * coordinates; basePoints is the subdivided, seam-bent polygon and outline is a separate copy
	 * of it that jitter then displaces.
	 */
	public static class Piece {
		public List<Vector2f> seam = new ArrayList<Vector2f>();
		public List<Vector2f> basePoints = new ArrayList<Vector2f>();
		public List<Vector2f> outline = new ArrayList<Vector2f>();
		public List<Vector2f> hole = new ArrayList<Vector2f>();
		public float weight;
		
		public List<Vector2f> sourcePoints = new ArrayList<Vector2f>();
		public List<Vector2f> targetPoints = new ArrayList<Vector2f>();
		
		public ShapeHolder.SegmentPath getBasePath() {
			return toPath(basePoints);
		}

		public ShapeHolder.SegmentPath getOutlinePath() {
			return toPath(outline);
		}

		public ShapeHolder.SegmentPath getHolePath() {
			// An empty hole falls back to the outline, so callers always get a path.
			if (hole.isEmpty()) return getOutlinePath();
			return toPath(hole);
		}
	}
	
	
	/**
	 * subdivisionLength is the longest edge left by the first densifying pass; maxScale times
	 * scale is the target seam spacing, between 5 and 10 units.
	 */
	public static float subdivisionLength = 20f;
	public static float maxScale = 10f;
	
	public static class Bounds {
		public float minX, minY;
		public float maxX, maxY;
		public float width, height;
		public float centerX, centerY;
		
		/**
		 * Half-extents are measured from the vertex mean, not the box middle, so the farther side
		 * is taken; minX 0, maxX 100, centerX 30 gives 70. A 20-unit margin is added to the
		 * diagonal.
		 */
		public float getRadius() {
			float w2 = Math.max(Math.abs(centerX - minX), Math.abs(maxX - centerX));
			float h2 = Math.max(Math.abs(centerY - minY), Math.abs(maxY - centerY));
			return new Vector2f(w2, h2).length() + 20f;
		}
		
		@Override
		public String toString() {
			return String.format("w: %.2f h: %.2f minX: %.2f minY: %.2f maxX: %.2f maxY: %.2f cx: %.2f cy: %.2f", width, height, minX, minY, maxX, maxY, centerX, centerY);
		}
	}
	
	/**
	 * Per-axis tolerance for treating two points as equal; points are copied freely, so matching
	 * is by coordinates and not by reference.
	 */
	public static float epsilon = 0.1f;
	
	/**
	 * When true the single static Random keeps its sequence across calls; when false it is
	 * reseeded from System.nanoTime truncated to whole seconds, so calls in the same second reuse
	 * a seed.
	 */
	public static boolean deterministic = true;
	private static Random random = new Random();
	
	public static List<Piece> tessellate(ShapeHolder.SegmentPath orig, Options options) {
		if (!deterministic) {
			random = new Random(System.nanoTime() / 1000000000l * 13 * 17 * 23 * 29);
		}
		
		List<Piece> result = new ArrayList<Piece>();
		List<Vector2f> points = toPoints(orig);
		
		//make the subdivisions to all vertices smaller for more detail
		points = subdivide(points, null, subdivisionLength);
		
		Bounds bounds = getBounds(orig);
		// A 300 by 120 shape gives s = 8 and scale 0.8; with s floored at 5 and scale capped at 1,
		// scale always ends in [0.5, 1].
		float s = Math.min(bounds.width, bounds.height) / 15f;
		if (s < 5f) s = 5f;
		scale = s / maxScale;
		if (scale > 1f) scale = 1f;
		
			
		// Hull sizes at or below DESTROYER get 12 random attempts, larger ones 8, before the four
		// fixed fallback angles.
		int iter = 8;
		if (options.hullSize.ordinal() <= ShipAPI.HullSize.DESTROYER.ordinal()) {
			// more attempts at finding a cut line for hull sizes up to destroyer
			iter = 12;
		}
		
		// Each side of the cut must hold between 20% and 50% of the vertices, with the lower bound
		// relaxed during the search.
		List<Vector2f> cutLine = findCutLine(points, options, 0.2f, 0.5f, iter);
		// On failure a single piece is returned whose basePoints and outline are the same list,
		// with no seam and no reference or anchor points.
		if (cutLine == null || cutLine.size() < 2) {
			// can't subdivide, leave as-is
			Piece whole = new Piece();
			whole.basePoints = points;
			whole.outline = points;
			result.add(whole);
			return result;
		}
		
		
		// findCutLine returns the two snapped crossings of its chosen pair, which become the cut.
		List<Piece> pieces = splitPolygon(points, cutLine.get(0), cutLine.get(1), options);
		pieces.get(0).sourcePoints = options.referencePoints;
		pieces.get(0).targetPoints = options.anchorPoints;
		pieces.get(1).sourcePoints = options.referencePoints;
		pieces.get(1).targetPoints = options.anchorPoints;
		result.addAll(pieces);

		return result;
	}
	
	/**
	 * Each attempt draws a long line, snaps its crossings with the outline to vertices and checks
	 * the resulting vertex split ratio. It then checks that the chord crosses no other edge, keeps
	 * clear of vertices and lies inside the shape. Returns null when no attempt passes.
	 */
	public static List<Vector2f> findCutLine(List<Vector2f> points, Options options, float minRatio, float maxRatio, int maxIter) {
		Bounds b = computeBounds(points);
		
		
		// Vertices within 2 units of another vertex; a crossing is never snapped to one of these,
		// and a line that would have to snap onto one is discarded.
		Set<Vector2f> closeCorners = findCloseVertices(points);
				
		Random rand = random;
		
		
		// Base angles for the fallback lines through the vertex mean; each is used once, turned by
		// up to 15 degrees either way.
		WeightedRandomPicker<Float> axisAngle = new WeightedRandomPicker<Float>(rand);
		axisAngle.add(90f);
		axisAngle.add(180f);
		axisAngle.add(45f);
		axisAngle.add(135f);
		
		float originalMinRatio = minRatio;
		// At least maxIter random attempts run, then the loop continues only while fallback angles
		// remain, so there are at most maxIter + 4 attempts and pickAndRemove never meets an empty
		// picker.
		for (int i = 0; i < maxIter || !axisAngle.isEmpty(); i++) {
			// The minimum ratio shrinks 10% per attempt, floored at a third of its start: 0.2,
			// 0.18, 0.162, down to about 0.067.
			if (i > 0) minRatio *= 0.9f;
			if (minRatio < originalMinRatio * 0.33f) {
				minRatio = originalMinRatio * 0.33f;
			}
			if (!deterministic) {
				rand = new Random(System.nanoTime() / 1000000000l * 13 * 17 * 23 * 29 * (i + 1 + points.size()));
			}
			
			float angle = rand.nextFloat() * 360f;
			Vector2f midPoint = new Vector2f(b.centerX, b.centerY);
			float w = b.width;
			float h = b.height;
			float jitterK = 0.75f;
			
			// The line passes through the vertex mean moved by up to 37.5% of the width and
			// height.
			midPoint.x += (0.5f - rand.nextFloat()) * w * jitterK;
			midPoint.y += (0.5f - rand.nextFloat()) * h * jitterK;
			
			if (i >= maxIter) {
				midPoint = new Vector2f(b.centerX, b.centerY);
				// failsafe: try lines through the center at roughly axis-aligned and diagonal angles
				angle = axisAngle.pickAndRemove();
				angle += 15f - 30f * rand.nextFloat();
			}
			
			Vector2f angleUnit = Misc.getUnitVectorAtDegreeAngle(angle);
			// Half-length is twice the larger extent, so the segment from lineB to lineA reaches
			// past the outline from any of these centers.
			angleUnit.scale(Math.max(b.width, b.height) * 2f);
			
			Vector2f lineA = Vector2f.add(midPoint, angleUnit, new Vector2f());
			Vector2f lineB = Vector2f.sub(midPoint, angleUnit, new Vector2f());
			final List<Vector2f> intersects = new ArrayList<Vector2f>();
			boolean invalid = false; 
			// Walks consecutive point pairs; with a closed list, last equal to first, this covers
			// every edge.
			for (int seg = 0; seg < points.size() - 1; seg++) {
				Vector2f a = points.get(seg);
				Vector2f b2 = points.get(seg + 1);
				Vector2f is = InputTypes.intersectSegments(lineA, lineB, a, b2);
				if (is == null) continue;
				// A hit at an edge's start is skipped because the previous edge reports the same
				// vertex as its nearer end, so each crossing counts once.
				if (Math.abs(is.x - a.x) < epsilon && Math.abs(is.y - a.y) < epsilon) continue;
				
				// A line running along an edge has no single crossing there, so it is discarded.
				if (InputTypes.segmentsOverlap(lineA, lineB, a, b2)) {
					invalid = true;
					break;
				}
				
				// The crossing is snapped to the nearer endpoint of the crossed edge, taking b2
				// only when it is not a close corner; if a must be used but is a close corner, the
				// line is discarded.
				if (Utils.getDistance(is, a) > Utils.getDistance(is, b2) &&
						!closeCorners.contains(b2)) {
					intersects.add(b2);
				} else  {
					if (closeCorners.contains(a)) {
						invalid = true;
						break;
					}
					
					intersects.add(a);
				}
			}
			
			if (invalid) continue;
			
			// Ordering by distance from lineA makes entries 0-1, 2-3 and so on the spans of the
			// line that lie inside the outline.
			Collections.sort(intersects, new Comparator<Vector2f>() {
				public int compare(Vector2f a, Vector2f b) {
					float distA = Misc.getDistance(lineA, a);
					float distB = Misc.getDistance(lineA, b);
					return (int) Math.signum(distA-distB);
				}
			});
			
			
			// An odd count means the line touched the outline without passing through, so the
			// pairs would not bracket interior spans.
			if (intersects.size() % 2 != 0 || intersects.isEmpty()) {
				continue;
			}
			
			
			// One pair, chosen at random, is what the ratio, crossing and clearance checks below
			// test and what is returned.
			int pair = rand.nextInt(intersects.size() / 2);
			Vector2f p1 = new Vector2f(intersects.get(pair * 2));
			Vector2f p2 = new Vector2f(intersects.get(pair * 2 + 1));
			
			int seg1 = points.indexOf(intersects.get(pair * 2));
			int seg2 = points.indexOf(intersects.get(pair * 2 + 1));
			if (seg1 > seg2) {
				int temp = seg1;
				seg1 = seg2;
				seg2 = temp;
			}
			
			// With 100 points and the pair at indices 20 and 55 the sides hold 35 and 65, ratio
			// 0.35, which passes tessellate's 0.2 to 0.5 range.
			float segSize = seg2 - seg1;
			
			float total = points.size();
			
			float segSize2 = total - segSize;
			if (segSize < 3f || segSize2 < 3f) continue;
			
			float ratio = Math.min(segSize, segSize2) / total;
			
			if (ratio < minRatio || ratio > maxRatio) continue;
			
			float minSnap = 20f;
			float limitA;
			
			for (int si = 0; si < points.size() - 1; si++) {
				Vector2f a = points.get(si);
				Vector2f b2 = points.get(si + 1);
				Vector2f is = InputTypes.intersectSegments(p1, p2, a, b2);
				// Edges the chord does not cross are checked for vertices too close to it; edges
				// touching either chord endpoint are exempt.
				if (is == null) {
					if ((Math.abs(p1.x - a.x) < epsilon && Math.abs(p1.y - a.y) < epsilon) ||
						(Math.abs(p2.x - a.x) < epsilon && Math.abs(p2.y - a.y) < epsilon) ||
						(Math.abs(p1.x - b2.x) < epsilon && Math.abs(p1.y - b2.y) < epsilon) ||
						(Math.abs(p2.x - b2.x) < epsilon && Math.abs(p2.y - b2.y) < epsilon)) {
						continue;
					}
					
					// reject the cut if a vertex lies too close to it; the allowed distance is largest mid-line
					float lineLen = Vector2f.sub(p2, p1, new Vector2f()).length();
					float len2 = lineLen * lineLen;
					// A zero-length chord, p1 equal to p2, is rejected before dividing by len2.
					if (len2 <= 0f) {
						invalid = true;
						break;
					}
					float dA = InputTypes.distanceToLine(p1, p2, a);
					float dAt = ((a.x - p1.x) * (p2.x - p1.x) + (a.y - p1.y) * (p2.y - p1.y)) / len2;
					if (dAt < 0f) dAt = 0f;
					if (dAt > 1f) dAt = 1f;
					// The limit is minSnap times the square root of a tent that is 1 at the
					// chord's middle and 0 at its ends; a vertex projecting 25% along gives 0.5,
					// root about 0.707, so it must stay 14.1 units away.
					float tentA = (1 - Math.abs(0.5f - dAt) * 2f);
					limitA = (float) Math.sqrt(tentA);
					limitA *= minSnap;
					if (dA < limitA) {
						invalid = true;
						break;
					}
					
					float dB = InputTypes.distanceToLine(p1, p2, b2);
					float dBt = ((b2.x - p1.x) * (p2.x - p1.x) + (b2.y - p1.y) * (p2.y - p1.y)) / len2;
					if (dBt < 0f) dBt = 0f;
					if (dBt > 1f) dBt = 1f;
					float tentB = (1 - Math.abs(0.5f - dBt) * 2f);
					float limitB = (float) Math.sqrt(tentB);
					limitB *= minSnap;

					if (dB < limitB) {
						invalid = true;
						break;
					}
					continue;
				}
				// Crossings at an edge start or at either chord endpoint are the chord meeting its
				// own vertices; any other crossing means the chord passes through the outline.
				if (Math.abs(is.x - a.x) < epsilon && Math.abs(is.y - a.y) < epsilon) continue;
				if (Math.abs(is.x - p1.x) < epsilon && Math.abs(is.y - p1.y) < epsilon) continue;
				if (Math.abs(is.x - p2.x) < epsilon && Math.abs(is.y - p2.y) < epsilon) continue;
				if (is != null) {
					invalid = true;
					break;
				}
			}
			
			if (invalid) {
				continue;
			}
			
			// A point one unit from p1 toward p2 decides whether the chord runs inside the shape;
			// if it is outside, the next line is tried.
			Vector2f dirNormal = Vector2f.sub(p2, p1, new Vector2f());
			Utils.normalise(dirNormal);
			Vector2f testPoint = Vector2f.add(p1, dirNormal, new Vector2f());
			
			if (!InputTypes.isInsidePolygon(testPoint, points)) {
				continue;
			}
			lastAngle = angle;
	
			return intersects.subList(pair * 2, pair * 2 + 2);
		}
		
		return null;
	}
	
	
	/**
	 * Checks every vertex pair in O(n²); the last index is left out of both loops, which for a
	 * closed list keeps its repeated first point from matching point 0.
	 */
	public static Set<Vector2f> findCloseVertices(List<Vector2f> points) {
		Set<Vector2f> set = new HashSet<Vector2f>();
		
		for (int i = 0; i < points.size() - 1; i++) {
			Vector2f a = points.get(i);
			
			for (int j = i + 1; j < points.size() - 1; j++) {
				Vector2f b = points.get(j);
				if (Utils.getDistance(a, b) <= 2f) {
					set.add(a);
					set.add(b);
				}
			}
		}
		
		return set;
	}
	
	
	/**
	 * The cut vertices are found by coordinates; the last matching index wins, and an unmatched
	 * endpoint leaves its index at 0.
	 */
	public static List<Piece> splitPolygon(List<Vector2f> points, Vector2f p1, Vector2f p2, Options options) {	
		List<Piece> pieces = new ArrayList<Piece>();
		int seg1 = 0, seg2 = 0;
		for (int i = 0; i < points.size(); i++) {
			if (Math.abs(points.get(i).x - p1.x) < epsilon && Math.abs(points.get(i).y - p1.y) < epsilon) {
				seg1 = i;
			}
			if (Math.abs(points.get(i).x - p2.x) < epsilon && Math.abs(points.get(i).y - p2.y) < epsilon) {
				seg2 = i;
			}
		}
		if (seg2 < seg1) {
			int temp = seg1;
			seg1 = seg2;
			seg2 = temp;
		}
		List<Vector2f> poly1 = new ArrayList<Vector2f>();
		List<Vector2f> poly2 = new ArrayList<Vector2f>();
		
		// With 10 points, index 9 repeating 0, and cut indices 2 and 6: poly1 gets 0, 1, 2, 6, 7,
		// 8, 9 and poly2 gets 2 to 6 plus a closing copy of 2. Both contain the cut as an edge
		// from p1 to p2.
		for (int i = 0; i < points.size(); i++) {
			Vector2f copy = new Vector2f(points.get(i));
			if (i <= seg1 || i >= seg2) {
				poly1.add(copy);
			}
			if (i >= seg1 && i <= seg2) {
				poly2.add(copy);
			}
		}
		poly2.add(new Vector2f(poly2.get(0)));
		
		List<Vector2f> seam = new ArrayList<Vector2f>();
		seam.add(p1);
		seam.add(p2);
		
		// Seam spacing shrinks so the cut gets at least 7 segments; a 35-unit cut with maxLen 10
		// gets 5, giving exactly 7.
		float maxLen = maxScale * scale;
		float dist = Utils.getDistance(p1, p2);
		if (dist / maxLen < 7f) {
			maxLen = dist / 7f;
		}
		
		Piece piece1 = new Piece();
		// Only the p1 to p2 edge is subdivided, and tempPoints is read at once because the next
		// subdivide clears it. The interior seam points are the same objects as in poly1, so
		// moving them in alignSeam also moves basePoints.
		poly1 = subdivide(poly1, seam, maxLen);
		piece1.seam.addAll(tempPoints);
		piece1.basePoints = poly1;
		
		Piece piece2 = new Piece();
		poly2 = subdivide(poly2, seam, maxLen);
		piece2.seam.addAll(tempPoints);
		piece2.basePoints = poly2;
		
		if (!deterministic) {
			random = new Random(System.nanoTime() / 1000000000l * 13 * 17 * 23 * 29);
		}
		
		// Runs before outline is copied from basePoints so the bent seam appears in both lists.
		alignSeam(piece1, piece2);
		
		for (Vector2f v : piece1.basePoints) {
			piece1.outline.add(new Vector2f(v));
		}
		for (Vector2f v : piece2.basePoints) {
			piece2.outline.add(new Vector2f(v));
		}
		
		// jitter works on the outline copies, leaving basePoints unjittered.
		jitter(piece1.outline, piece1.seam, options);
		jitter(piece2.outline, piece2.seam, options);
		
		pieces.add(piece1);
		pieces.add(piece2);
		
		return pieces;
	}
	
	public static boolean isCenterOutside(List<Vector2f> poly) {
		Bounds b = computeBounds(poly);
		Vector2f center = new Vector2f(b.centerX, b.centerY);
		
		return !InputTypes.isInsidePolygon(center, poly);
	}
	
	/**
	 * Takes the first segment's start, then each segment's end, so a closed path yields a list
	 * whose last point equals its first.
	 */
	public static List<Vector2f> toPoints(ShapeHolder.SegmentPath shape) {
		List<Vector2f> results = new ArrayList<Vector2f>();
		
		results.add(new Vector2f(shape.origSegments.get(0).p1));
		for (ShapeHolder.SegmentPath.Segment segment : shape.origSegments){
			results.add(new Vector2f(segment.p2));
		}
		
		return results;
	}
	
	public static void removeDuplicates(List<Vector2f> points) {
		Vector2f previous = null;
		for (int i = 0; i < points.size(); i++) {
			Vector2f p = points.get(i);
			if (previous == null) {
				previous = p;
				continue;
			} else {
				if (Math.abs(previous.x - p.x) < epsilon && Math.abs(previous.y - p.y) < epsilon) {
					points.remove(i--);
				} else {
					previous = p;
				}
			}
		}
	}
	
	private static List<Vector2f> tempPoints = new ArrayList<Vector2f>();
	// with excludes, only edges between two excluded points are subdivided; tempPoints collects
	// the points added on those edges plus the excluded endpoints touched by the other edges
	public static List<Vector2f> subdivide(List<Vector2f> points, List<Vector2f> excludes, float subdivision) {
		// tempPoints is shared static state, valid only until the next call.
		tempPoints.clear();
		List<Vector2f> result = new ArrayList<Vector2f>();
		
		// The final edge wraps to the first point; on a closed list it has zero length and adds
		// only its start, keeping the result closed.
		for (int i = 0; i < points.size(); i++) {
			Vector2f a = points.get(i);
			Vector2f b;
			if (i < points.size() - 1) b = points.get(i + 1);
			else {
				b = points.get(0);
			}
			
			if (excludes != null) {
				boolean aFound = false;
				boolean bFound = false;
				for (Vector2f exclude : excludes) {
					if (Math.abs(exclude.x - a.x) < epsilon && Math.abs(exclude.y - a.y) < epsilon) {
						aFound = true;
					}
					if (Math.abs(exclude.x - b.x) < epsilon && Math.abs(exclude.y - b.y) < epsilon) {
						bFound = true;
					}
				}
				if (!aFound || !bFound) {
					result.add(new Vector2f(a));
					if (bFound) {
						tempPoints.add(b);
					}
					if (aFound) {
						tempPoints.add(a);
					}
					continue;
				}
			}
			
			
			Vector2f diff = Vector2f.sub(b, a, new Vector2f());
			float len = diff.length();
			float num = 1;
			if (len > 0) {
				diff.scale(1f / len);
				// Each edge is cut into ceil(len / subdivision) equal steps; a 45-unit edge with
				// subdivision 20 gets 3 steps of 15, adding points at 0, 15 and 30, while its end
				// comes from the next edge. A zero-length edge adds just its start.
				num = (float) Math.ceil(len / subdivision);
				len = len / num;
			}
			
			
			for (float k = 0; k < num; k++) {
				float offset = k * len;
				Vector2f next = new Vector2f(a.x + diff.x * offset, a.y + diff.y * offset);
				result.add(next);
				if (k > 0) {
					tempPoints.add(next);
				}
			}
		}
		
		return result;
	}
	
	/**
	 * Fewer than two points give an empty path; the first call takes both endpoints of the first
	 * edge and each later call passes one more point.
	 */
	public static ShapeHolder.SegmentPath toPath(List<Vector2f> points) {
		ShapeHolder.SegmentPath result = new ShapeHolder.SegmentPath();
		if (points.size() < 2) return result;
		result.addSegment(points.get(0).x, points.get(0).y, points.get(1).x, points.get(1).y);
		for (int i = 2; i < points.size(); i++) {
			result.addSegment(points.get(i).x, points.get(i).y);
		}
		return result;
	}
	
	public static Bounds getBounds(ShapeHolder.SegmentPath shape) {
		return computeBounds(toPoints(shape));
	}
	
	public static void translatePoints(List<Vector2f> points, float x, float y) {
		for (Vector2f p : points) {
			p.x += x;
			p.y += y;
		}
	}
	
	public static void translate(ShapeHolder.SegmentPath shape, float x, float y) {
		for (ShapeHolder.SegmentPath.Segment segment : shape.origSegments){
			segment.x1 += x;
			segment.y1 += y;
			segment.x2 += x;
			segment.y2 += y;
			segment.p1.set(segment.x1, segment.y1);
			segment.p2.set(segment.x2, segment.y2);
		}
	}
	
	/**
	 * Sums (x1 - x0)(y1 + y0) over the edges; a positive total means clockwise with y up. The
	 * square (0,0), (0,1), (1,1), (1,0), (0,0) sums to 2, so it counts as clockwise. A zero total
	 * gives false.
	 */
	public static boolean isClockwise(List<Vector2f> points) {
		boolean clockwise = true;
		
		int n = points.size(); // of vertices
		float area = 0.0f;     // area
		
		for (int p = 0; p < n-1; p++) {
			Vector2f p0 = points.get(p);
			Vector2f p1 = points.get(p+1);
			area += (p1.x - p0.x)*(p1.y+p0.y);
		}
		if (area > 0) {
			clockwise = true;
		} else {
			clockwise = false;
		}
				
		return clockwise;
	}
	
	
	/**
	 * Moves points in place except those on the seam and, with no anchors, those next to it, so
	 * both pieces keep an identical cut edge.
	 */
	public static void jitter(List<Vector2f> points, List<Vector2f> seamPoints, Options options) {
		if (points.size() < 3) return;
		
		boolean clockwise = isClockwise(points);
		
		int numSkipped = 0;
		for (int i = 0; i < points.size(); i++) {
			Vector2f p0 = points.get(i);
			
			if (containsPoint(seamPoints, p0)) {
				numSkipped++;
				continue;
			}
			
			if (options.anchorPoints != null) {
				Vector2f offset = findOffset(p0, options);
				if (offset != null) {
					Vector2f.add(p0, offset, p0);
				}
				continue;
			}
			
			// Neighbours swap roles for counter-clockwise lists so the averaged normal falls on
			// the same side of the outline whichever way it winds.
			Vector2f p1 = null;
			Vector2f p2 = null;
			if (i > 0) {
				if (clockwise) {
					p1 = points.get(i - 1);
				} else {
					p2 = points.get(i - 1);
				}
			}
			if (i < points.size() - 1) {
				if (clockwise) {
					p2 = points.get(i + 1);
				} else {
					p1 = points.get(i + 1);
				}
			}
			
			boolean skip = false;
			skip |= (p1 != null && containsPoint(seamPoints, p1));
			skip |= (p2 != null && containsPoint(seamPoints, p2));
			
			skip |= (p1 == null && p2 == null);
			
			if (skip) {
				numSkipped++;
				continue;
			}
	
			Vector2f avg = averageNormal(p1, p0, p2);
			// A random push of 0 to 10 units, not multiplied by scale.
			avg.scale(10f * random.nextFloat());
			
			Vector2f.add(p0, avg, p0);
		}
		
		// The last point repeats the first, so it is reset after the loop to keep the outline
		// closed.
		points.get(points.size() - 1).set(points.get(0));
	}
	
	public static boolean containsPoint(List<Vector2f> seamPoints, Vector2f p0) {
		for (Vector2f p : seamPoints) {
			if (Math.abs(p.x - p0.x) < epsilon && Math.abs(p.y - p0.y) < epsilon) {
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * Bends the cut sideways: each interior seam point of piece1 moves by an amount drawn from
	 * midpoint-displacement weights, and the point with the same coordinates in piece2 moves by
	 * the same offset so the halves still meet. Pairs are found by coordinates, not position, and
	 * the seam endpoints stay fixed.
	 */
	public static void alignSeam(Piece piece1, Piece piece2) {
		int size = piece1.seam.size();
		if (size <= 2) return;
		
		
		// weights are generated for a power-of-two number of samples
		int sz = nextPowerOfTwo(size);
		
		float[] weights = Tesselator.buildWeights(sz, 0.7f);
		
		// With the seam's endpoints and no third point, averageNormal returns a unit vector
		// perpendicular to the chord.
		Vector2f dir = averageNormal(piece1.seam.get(0), piece1.seam.get(piece1.seam.size() - 1), null);
		
		for (int i = 1; i < size - 1; i++) {
			Vector2f p1 = null;
			Vector2f p2 = piece1.seam.get(i);
			for (Vector2f p : piece2.seam) {
				if (Math.abs(p.x - p2.x) < epsilon && Math.abs(p.y - p2.y) < epsilon) {
					p1 = p;
					break;
				}
			}
			
			if (p1 == null) continue;
			
			// Maps the seam index onto the weights; with size 9 and sz 16, i = 4 reads weights[7].
			int wi = (int) ((float) i * sz / size);
			if (wi < 0) wi = 0;
			if (wi > weights.length - 1) wi = weights.length - 1;
			float weight = weights[wi];
			
			// A weight of 0.25 gives 5, and at scale 0.8 that becomes 4 units.
			float movement = (1f - weight) * 20f - 10f; // [-10f,10f]
			movement *= scale;
			
			// Only positive movement is capped, at the distance to the previous seam point.
			float max = Utils.getDistance(p2, piece1.seam.get(i - 1));
			if (movement > max) {
				movement = max;
			}
			
			Vector2f offset = new Vector2f(dir);
			offset.scale(movement);
			Vector2f.add(p2, offset, p2);
			Vector2f.add(p1, offset, p1);
		}
	}
	
	/**
	 * Each neighbour gives the unit perpendicular of its edge, turned -90 degrees for p1 and +90
	 * for p2; with both present the sum is renormalised, with one present that one is returned.
	 */
	public static Vector2f averageNormal(Vector2f p1, Vector2f p0, Vector2f p2) {
		Vector2f avg1 = null, avg2 = null;
		if (p1 != null) {
			float angle = Utils.getAngle(p0, p1);
			avg1 = Utils.getUnitVector(angle - 90f);
		}
		
		if (p2 != null) {
			float angle = Utils.getAngle(p0, p2);
			avg2 = Utils.getUnitVector(angle + 90f);
		}
		
		if (avg1 == null && avg2 != null) return avg2;
		if (avg2 == null && avg1 != null) return avg1;
		
		Vector2f result = Vector2f.add(avg1, avg2, new Vector2f());
		return Utils.getUnitVector(Utils.getVectorAngle(result));
		
	}
	
	/**
	 * Set by tessellate and multiplying both the seam spacing and the seam movement.
	 */
	private static float scale = 1f;
	private static float lastAngle = 0f;

	/**
	 * Smallest power of two at least toNearest, never below 2; 9 gives 16 and 1 gives 2.
	 */
	public static int nextPowerOfTwo(int toNearest) {
        int num = 2;
        while (num < toNearest) {
            num *= 2;
        }
        return num;
    }
	
	
	/**
	 * The center is the vertex mean, not the box middle, and a closed list counts its repeated
	 * first point twice; an empty list gives a NaN center.
	 */
	public static Bounds computeBounds(List<Vector2f> points) {
		float lbx = Float.MAX_VALUE;
		float lby = Float.MAX_VALUE;
		float ubx = -Float.MAX_VALUE;
		float uby = -Float.MAX_VALUE;
		float avgx = 0f;
		float avgy = 0f;
		
		for (Vector2f v : points) {
			if (v.x < lbx) lbx = v.x;
			if (v.y < lby) lby = v.y;
			if (v.x > ubx) ubx = v.x;
			if (v.y > uby) uby = v.y;
			avgx += v.x;
			avgy += v.y;
		}
		
		avgx /= points.size();
		avgy /= points.size();
		
		float width = ubx - lbx;
		float height = uby - lby;
		
		Bounds b = new Bounds();
		b.minX = lbx;
		b.minY = lby;
		b.maxX = ubx;
		b.maxY = uby;
		b.centerX = avgx;
		b.centerY = avgy;
		b.width = width;
		b.height = height;
		return b;
	}
	
	/**
	 * One-dimensional midpoint displacement: ends fixed at 1, interior filled by recursive halving
	 * with noise scaled by roughness to the power of the depth, then rescaled to 0 to 1. A value
	 * of -1 marks entries not yet set.
	 */
	public static float[] buildWeights(int numSegments, float roughness) {
		float[] result = new float[numSegments];
		Arrays.fill(result, -1f);
		
		result[0] = 1f;
		result[result.length - 1] = 1f;
		
		Tesselator.subdivideWeights(result, 0, result.length - 1, 1, roughness);
		Tesselator.normalizeWeights(result, 0, 1);
		
		return result;
	}
	
	public static void subdivideWeights(float[] oArray, int s, int e, int level, float roughness) {
        if ((s + 1) >= e) return;
        
        // With 8 entries the first midpoint is index 3, set to 1 plus 0.7 times a value in [-0.5,
        // 0.5], so between 0.65 and 1.35; the two halves then share index 3.
        int mid = (s + e) / 2;
        
        Tesselator.midpointDisplace(oArray, mid, 
        		s, e, level, roughness);
        
        subdivideWeights(oArray, s, mid, level + 1, roughness);
        subdivideWeights(oArray, mid, e, level + 1, roughness);
    }
	
	private static void  normalizeWeights(float[] inArray, float ll, float ul) {
		float min = Float.MAX_VALUE;
		float max = -Float.MAX_VALUE;
		
		for (int i = 0; i < inArray.length; i++) {
			if (inArray[i] == -1f) continue;
			if (inArray[i] > max) max = inArray[i];
			if (inArray[i] < min) min = inArray[i];
		}
		
		// If every set value is equal there is no range to scale, so the array is left as it is; a
		// two-entry array stays all ones.
		if (min >= max) return;
		
		float dif = max - min;
		for (int i = 0; i < inArray.length; i++) {
			// Unset entries copy the already rescaled left neighbour, or the right one at index 0;
			// a lone unset entry becomes 0.5.
			if (inArray[i] == -1f) {
				if (i > 0) inArray[i] = inArray[i - 1];
				else if (i < inArray.length - 1) {
					inArray[i] = inArray[i + 1];
				} else {
					inArray[i] = 0.5f;
				}
				continue;
			} // not calculated
			inArray[i] = ll + (inArray[i] - min) / dif * (ul - ll);
		}
	}
	
	
	private static void midpointDisplace(float[] outArray, int ndx, int s, 
			int e, int level, float roughness) {
		// e is the end index of the span; each entry is written only once, so a shared index
		// keeps its first value.
		if (outArray[ndx] == -1f) {
			outArray[ndx] =
					(outArray[s] + outArray[e]) / 2f +
					(float) Math.pow(roughness, level) *
					(random.nextFloat() - 0.5f);
		}
	}
	
	/**
	 * The first reference point within epsilon of p0 decides: its anchor minus itself is returned,
	 * so reference (10, 5) with anchor (12, 3) gives (2, -2). No match, or no anchor at that
	 * index, gives null.
	 */
	public static Vector2f findOffset(Vector2f p0, Options options) {
		for (int i = 0; i < options.referencePoints.size(); i++) {
			Vector2f source = options.referencePoints.get(i);
			if (Math.abs(source.x - p0.x) < epsilon && Math.abs(source.y - p0.y) < epsilon) {
				if (i < options.anchorPoints.size()) {
					Vector2f target = options.anchorPoints.get(i);
					return Vector2f.sub(target, source, new Vector2f());
				}
				return null;
			}
		}
		
		return null;
	}
	
	
	
	/**
	 * Feeds one contour of the path to the GLU tessellator under the odd winding rule; the color
	 * travels with each vertex, and results go to the TessellatorCallback registered for begin,
	 * vertex, end and combine.
	 */
	public static void triangulate(ShapeHolder.SegmentPath shape, float r, float g, float b) {
		GLUtessellator tess = GLU.gluNewTess();
		TessellatorCallback callback = new TessellatorCallback();
		tess.gluTessCallback(GLU.GLU_TESS_VERTEX, callback);
		tess.gluTessCallback(GLU.GLU_TESS_BEGIN, callback);
		tess.gluTessCallback(GLU.GLU_TESS_END, callback);
		tess.gluTessCallback(GLU.GLU_TESS_COMBINE, callback);	
		
		tess.gluTessProperty(GLU.GLU_TESS_WINDING_RULE, GLU.GLU_TESS_WINDING_ODD);
		
		tess.gluTessBeginPolygon(null);
		tess.gluTessBeginContour();
		
		// each vertex: x, y, z, r, g, b
		List<Vector2f> xPoints = toPoints(shape);
		double[][] dPoints = new double[xPoints.size()][6];
		for (int i = 0; i < xPoints.size(); i++) {
			Vector2f xVec = xPoints.get(i);
			dPoints[i][0] = xVec.x;
			dPoints[i][1] = xVec.y;
			dPoints[i][2] = 0.0;
			dPoints[i][3] = r;
			dPoints[i][4] = g;
			dPoints[i][5] = b;
		}
		
		// Each six-entry array serves both as the vertex coordinates and as its data; for a closed
		// path the repeated first point is passed too.
		for (int j = 0; j < dPoints.length; j++) {
			tess.gluTessVertex(dPoints[j], 0, new TessellatorVertex(dPoints[j]));
		}
		
		tess.gluTessEndContour();
		
		tess.gluTessEndPolygon();
		tess.gluDeleteTess();
	}
	
}
