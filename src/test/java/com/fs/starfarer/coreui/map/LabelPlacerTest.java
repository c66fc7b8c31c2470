/*
 * Checks the side LabelPlacer picks for a marker's label from the other anchors in its item list.
 * anchorAt wraps an entity at the given point in a ComponentAnchor and adds it to the placer. A
 * close neighbour stacks the two labels vertically; a distant one pushes the label away from its
 * direction.
 */
package com.fs.starfarer.coreui.map;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.fs.starfarer.api.ui.Alignment;
import com.fs.starfarer.campaign.BaseCampaignEntity;

import org.junit.jupiter.api.Test;

public class LabelPlacerTest {

	private static LabelPlacer.Anchor anchorAt(LabelPlacer placer, float x, float y) {
		BaseCampaignEntity entity = new BaseCampaignEntity();
		entity.getLocation().set(x, y);
		LabelPlacer.Anchor anchor = new LabelPlacer.ComponentAnchor(new MapEntityMarker(entity));
		placer.getItems().add(anchor);
		return anchor;
	}

	@Test
	public void labelSideFollowsNeighbours() {
		LabelPlacer placer = new LabelPlacer(200, 100);
		LabelPlacer.Anchor anchor = anchorAt(placer, 0, 0);
		// alone (it sits in the list itself and is skipped): right of the marker
		assertEquals(Alignment.RMID, placer.getAlignment(anchor));

		// With a neighbour 60 to the right, the first label goes below and the neighbour's label
		// goes above.
		LabelPlacer.Anchor right = anchorAt(placer, 60, 0);
		assertEquals(Alignment.BMID, placer.getAlignment(anchor));
		assertEquals(Alignment.TMID, placer.getAlignment(right));
	}

	@Test
	public void distantNeighbourDecidesByItsDirection() {
		LabelPlacer placer = new LabelPlacer(200, 100);
		LabelPlacer.Anchor anchor = anchorAt(placer, 0, 0);
		// A single far neighbour up and to the right moves the label to the left side.
		anchorAt(placer, 1000, 500);
		assertEquals(Alignment.LMID, placer.getAlignment(anchor));
		anchorAt(placer, -1000, 400);
		// halfway between up-right and up-left: above, so the label goes below
		assertEquals(Alignment.BMID, placer.getAlignment(anchor));
	}
}
