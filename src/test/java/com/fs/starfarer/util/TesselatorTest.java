/*
 * Tests Tesselator on closed outlines built by path. The random cut search should split a shape
 * into two pieces that share a seam, or return it whole. Other checks cover cut lines that keep
 * clear of vertices, duplicate point removal, and a filled triangulation read back from GL pixels.
 */
package com.fs.starfarer.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fs.starfarer.combat.ShapeHolder;
import com.fs.starfarer.testutil.GLTestDisplay;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;
import org.lwjgl.util.vector.Vector2f;

public class TesselatorTest {

	/**
	 * Takes x,y pairs. The first segment joins the first two points, and a last segment returns to
	 * the first point to close the outline.
	 */
	static ShapeHolder.SegmentPath path(float... xy) {
		ShapeHolder.SegmentPath path = new ShapeHolder.SegmentPath();
		path.addSegment(xy[0], xy[1], xy[2], xy[3]);
		for (int i = 4; i < xy.length; i += 2) path.addSegment(xy[i], xy[i + 1]);
		path.addSegment(xy[0], xy[1]);
		return path;
	}

	/**
	 * Shoelace sum over neighbouring points, with no wrap from last to first. The closing edge
	 * counts only when the list ends with its first point.
	 */
	static float area(List<Vector2f> points) {
		float sum = 0f;
		for (int i = 0; i < points.size() - 1; i++) {
			sum += points.get(i).x * points.get(i + 1).y - points.get(i + 1).x * points.get(i).y;
		}
		return Math.abs(sum) / 2f;
	}

	/**
	 * The cut line is searched at random, so a search may find none: then the shape comes back
	 * whole. Answers 1 for a cut, 0 for a whole shape.
	 */
	static int assertSplitOrWhole(ShapeHolder.SegmentPath shape, float expectedArea) {
		List<Tesselator.Piece> pieces = Tesselator.tessellate(shape, new Tesselator.Options());
		if (pieces.size() == 1) {
			// A whole piece has no seam and keeps the full area, within 0.1%.
			assertTrue(pieces.get(0).seam.isEmpty());
			assertEquals(expectedArea, area(pieces.get(0).basePoints), expectedArea * 0.001f);
			return 0;
		}
		assertEquals(2, pieces.size());
		Tesselator.Piece a = pieces.get(0), b = pieces.get(1);
		assertTrue(a.seam.size() > 2);
		// Every seam point of the first piece must also lie on the second piece's seam, so the two
		// pieces meet along one line.
		for (Vector2f p : a.seam) assertTrue(Tesselator.containsPoint(b.seam, p));
		assertEquals(expectedArea, area(a.basePoints) + area(b.basePoints), expectedArea * 0.001f);
		// Each piece must keep over 5% of the area, so a cut that only shaves a sliver fails.
		assertTrue(area(a.basePoints) > expectedArea * 0.05f && area(b.basePoints) > expectedArea * 0.05f);
		return 1;
	}

	@Test
	public void cutsASquareAndAConcaveOutlineIntoTwoPiecesSharingASeam() {
		int cuts = 0;
		for (int i = 0; i < 20; i++) {
			// A 200 × 200 square has area 40000.
			cuts += assertSplitOrWhole(path(0, 0, 200, 0, 200, 200, 0, 200), 40000f);
			// A 300 × 300 square has a 100 × 200 notch taken out between x 100 and 200 from y 100
			// up, so 90000 − 20000 = 70000.
			cuts += assertSplitOrWhole(path(0, 0, 300, 0, 300, 300, 200, 300, 200, 100, 100, 100, 100, 300, 0, 300), 70000f);
		}
		// 20 rounds of two shapes give 40 tries; at least 30 must end in a cut.
		assertTrue(cuts >= 30, "cuts: " + cuts);
	}

	@Test
	public void leavesAShapeWithoutACutWhole() {
		// The 30 × 2 bar is too thin for any cut, so it must come back as one piece with no seam.
		List<Tesselator.Piece> pieces = Tesselator.tessellate(path(0, 0, 30, 0, 30, 2, 0, 2), new Tesselator.Options());
		assertEquals(1, pieces.size());
		assertTrue(pieces.get(0).seam.isEmpty());
	}

	@Test
	public void findCutLineReturnsThePairItChecked() {
		// Lines through the thin bar and an arm give two pairs; a cut across the bar passes close
		// to the bar's vertices, which the clearance rule (14 units over the middle half) rejects.
		List<Vector2f> points = Tesselator.subdivide(Tesselator.toPoints(
				path(0, 0, 310, 0, 310, 300, 210, 300, 210, 30, 100, 30, 100, 300, 0, 300)), null, 20f);
		for (int i = 0; i < 500; i++) {
			// A null result means this attempt found no cut, which the test allows; only returned
			// cuts are checked.
			List<Vector2f> cut = Tesselator.findCutLine(points, new Tesselator.Options(), 0.2f, 0.5f, 12);
			if (cut == null) continue;
			Vector2f d = Vector2f.sub(cut.get(1), cut.get(0), new Vector2f());
			for (Vector2f p : points) {
				// t is the fraction along the cut where the point projects: 0 at its start, 1 at
				// its end, 0.5 at its middle.
				float t = Vector2f.dot(Vector2f.sub(p, cut.get(0), new Vector2f()), d) / d.lengthSquared();
				// Points that project onto the middle half of the cut must lie at least 14 units
				// from the line.
				assertTrue(t <= 0.25f || t >= 0.75f || InputTypes.distanceToLine(cut.get(0), cut.get(1), p) >= 14f,
						cut + " passes " + p);
			}
		}
	}

	@Test
	public void removeDuplicatesDropsRepeatedConsecutivePoints() {
		List<Vector2f> points = new ArrayList<Vector2f>(Arrays.asList(new Vector2f(0, 0), new Vector2f(50, 0),
				new Vector2f(50, 0), new Vector2f(50, 0.05f), new Vector2f(50, 50), new Vector2f(0, 0)));
		// The repeated (50,0) goes, and so does (50,0.05), which counts as the same point. The
		// closing (0,0) stays because it differs from the point before it.
		Tesselator.removeDuplicates(points);
		assertEquals(Arrays.asList(new Vector2f(0, 0), new Vector2f(50, 0), new Vector2f(50, 50), new Vector2f(0, 0)), points);
	}

	@Test
	public void triangulateDrawsEachVertexInItsOwnColour() {
		GLTestDisplay.ensure();
		// With texturing and blending off, the pixels hold exactly the drawn colour. The blue
		// current colour then shows that triangulate draws in the red it is given.
		GL11.glDisable(GL11.GL_TEXTURE_2D);
		GL11.glDisable(GL11.GL_BLEND);
		GL11.glClearColor(0f, 0f, 0f, 1f);
		GL11.glClear(GL11.GL_COLOR_BUFFER_BIT);
		GL11.glColor3f(0f, 0f, 1f);
		Tesselator.triangulate(path(10, 10, 110, 10, 110, 110, 10, 110), 1f, 0f, 0f);
		ByteBuffer pixels = BufferUtils.createByteBuffer(4);
		// Four probes sit just inside the corners of the 10..110 square and one at its centre;
		// (5,5) lies outside and must stay cleared black.
		int[][] probes = {{12, 12}, {107, 12}, {107, 107}, {12, 107}, {60, 60}};
		for (int[] probe : probes) {
			GL11.glReadPixels(probe[0], probe[1], 1, 1, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, pixels);
			assertEquals(255, pixels.get(0) & 0xff);
			assertEquals(0, pixels.get(2) & 0xff);
		}
		GL11.glReadPixels(5, 5, 1, 1, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, pixels);
		assertEquals(0, pixels.get(0) & 0xff);
	}
}
