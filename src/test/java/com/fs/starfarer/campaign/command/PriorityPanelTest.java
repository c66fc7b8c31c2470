/*
 * Drives the priority panel through ShipBlueprintBrowser and checks three things: layout
 * positions, synthetic left clicks routed to the bulk buttons, the auto-select checkbox and table
 * rows, and row tooltips in doctrine and production modes. Each test starts from a new
 * CampaignEngine whose player faction knows "scout" and "raider", with "scout" already
 * prioritized. The panel's table then shows those two ships as its rows.
 */
package com.fs.starfarer.campaign.command;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fs.starfarer.campaign.CampaignEngine;
import com.fs.starfarer.campaign.Faction;
import com.fs.starfarer.campaign.ui.TableRow;
import com.fs.starfarer.ui.Button;
import com.fs.starfarer.ui.ButtonRenderer;
import com.fs.starfarer.ui.TextLabel;
import com.fs.starfarer.ui.UIElement;
import com.fs.starfarer.util.InputTypes.InputEvent;
import com.fs.starfarer.util.InputTypes.InputEventList;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

public class PriorityPanelTest {

	private Faction faction;

	@BeforeEach
	public void setUp() {
		// A new engine for each test keeps priority changes from one test out of the next.
		CampaignEngine.setInstance(new CampaignEngine());
		faction = CampaignEngine.getInstance().getPlayerFaction();
		faction.addKnownShip("scout");
		faction.addKnownShip("raider");
		faction.addPriorityShip("scout");
	}

	/**
	 * Sends a single left-mouse-down at the element's centre through the panel's own input
	 * handling, so the click reaches whatever the panel places at that point.
	 */
	private static void click(PriorityPanel panel, UIElement target) {
		InputEventList events = new InputEventList();
		events.add(InputEvent.leftMouseDown(target.getCenterX(), target.getCenterY()));
		panel.processInput(events);
	}

	/**
	 * The tooltip is shown before its paragraphs are read, and row 0 holds "scout" in these tests.
	 */
	private static List<String> tooltipOfFirstRow(PriorityPanel panel) {
		panel.getTable().getRows().get(0).getButton().getTooltip().show();
		return panel.getTable().getRows().get(0).getButton().getTooltip().getParas();
	}

	@Test
	public void createUILaysOutAndRoutesClicks() {
		ShipBlueprintBrowser panel = new ShipBlueprintBrowser(PriorityPanel.Mode.DOCTRINE, null, 800, 600);
		panel.createUI();

		// table at the top, the button row 10 below it, the checkbox at the end of the row
		assertEquals(300f, panel.table.getPosition().getY());
		// Buttons are 200 wide with 3 between them. unselectAll starts at 10 + 200 + 3 = 213, and
		// the checkbox comes after three buttons, two gaps and 10 more, at 10 + 600 + 6 + 10 =
		// 626.
		assertEquals(10f, panel.selectAll.getPosition().getX());
		// The button row is 20 high and sits 10 below the table's y of 300, so its y is 270.
		assertEquals(300f - 10f - 20f, panel.selectAll.getPosition().getY());
		assertEquals(10f + 200f + 3f, panel.unselectAll.getPosition().getX());
		assertTrue(panel.getChildren().contains(panel.autoEnable));
		float textWidth = TextLabel.create("Auto-select ships when learned", "graphics/fonts/orbitron12condensed.fnt").getWidth();
		// The checkbox is as wide as its label in the given font, plus 30.
		assertEquals(textWidth + 30, panel.autoEnable.getWidth());
		assertEquals(10f + 3 * 200f + 2 * 3f + 10f, panel.autoEnable.getPosition().getX());
		// the tag area fills what is left: 600 - 300 - 10 - 20 - 15, plus 4
		assertEquals(259f, panel.getTags().getParent().getParent().getHeight());
		// One row for each known ship.
		assertEquals(2, panel.getTable().getRows().size());

		// selectAll prioritizes every known ship, adding raider to scout, which was already
		// chosen.
		click(panel, panel.selectAll);
		assertEquals(new HashSet<String>(Arrays.asList("scout", "raider")), faction.getPriorityShips());
		panel.advance(0.1f);
		// The label is read after an advance step, and it shows the count with two spaces before
		// it.
		assertEquals("Unselect all  (2)", ((ButtonRenderer) panel.unselectAllReally.getRenderer()).getLabel().getText());

		// unselectAll empties the set. Then "bulwark", which is not a known ship, is added
		// directly, and unselectAllReally clears it too, so that button empties the whole priority
		// set.
		click(panel, panel.unselectAll);
		assertTrue(faction.getPriorityShips().isEmpty());
		faction.addPriorityShip("bulwark");
		click(panel, panel.unselectAllReally);
		assertTrue(faction.getPriorityShips().isEmpty());
		panel.advance(0.1f);
		assertEquals("Unselect all  (0)", ((ButtonRenderer) panel.unselectAllReally.getRenderer()).getLabel().getText());

		// The checkbox starts unchecked. One click both checks it and turns on the faction's
		// auto-enable flag.
		assertFalse(panel.autoEnable.isChecked());
		click(panel, panel.autoEnable);
		assertTrue(panel.autoEnable.isChecked());
		assertTrue(faction.isAutoEnableKnownShips());

		// In doctrine mode the row tooltip holds exactly these two paragraphs.
		assertEquals(Arrays.asList("Left-click to toggle whether the item is prioritized.",
				"Mouse over icon for detail about the item."), tooltipOfFirstRow(panel));
	}

	@Test
	public void rowClicksToggleAndMarksFollowEveryChange() {
		ShipBlueprintBrowser panel = new ShipBlueprintBrowser(PriorityPanel.Mode.DOCTRINE, null, 800, 600);
		panel.createUI();
		// Rows follow the order the ships were learned in: row 0 is scout, row 1 is raider.
		TableRow scout = panel.getTable().getRows().get(0), raider = panel.getTable().getRows().get(1);
		assertEquals("scout", scout.getData());
		click(panel, panel.selectAll);
		// Column 1 of a row holds one child while its ship is prioritized and none otherwise. The
		// checks follow three kinds of change: select all, a row click and unselectAllReally.
		assertEquals(1, raider.getCol(1).getChildren().size());
		// Clicking raider's row button toggles it off again and leaves only scout.
		click(panel, raider.getButton());
		assertEquals(new HashSet<String>(Arrays.asList("scout")), faction.getPriorityShips());
		assertEquals(0, raider.getCol(1).getChildren().size());
		click(panel, panel.unselectAllReally);
		assertEquals(0, scout.getCol(1).getChildren().size());
	}

	@Test
	public void productionModeHidesButtonsAndExplainsCosts() {
		CustomProductionPanel prod = new CustomProductionPanel();
		ShipBlueprintBrowser panel = new ShipBlueprintBrowser(PriorityPanel.Mode.PRODUCTION, prod, 800, 600);
		panel.createUI();
		// In production mode the three bulk buttons still exist but are fully transparent.
		for (Button button : new Button[] {panel.selectAll, panel.unselectAll, panel.unselectAllReally}) {
			assertEquals(0f, button.getOpacity());
		}
		// With the buttons hidden, the tag area sits at 300 - 10 - 20 - 15 - 259 + 10 = 6.
		assertEquals(300f - 10f - 20f - 15f - 259f + 10f, panel.getTags().getParent().getParent().getPosition().getY());

		// Production tooltips have five paragraphs: the first explains cost and the third explains
		// the click rules.
		List<String> paras = tooltipOfFirstRow(panel);
		assertTrue(paras.get(0).startsWith("Production cost does not include outfitting"));
		assertEquals("Left-click to add, right-click to remove.", paras.get(2));
		assertEquals(5, paras.size());

		// Picker mode replaces the first and third paragraphs with the outfitting note and the
		// shift and control click amounts.
		prod.setPickerMode(true);
		paras = tooltipOfFirstRow(panel);
		assertEquals("Ship will not be outfitted with weapons and fighters.", paras.get(0));
		assertEquals("Click to add/remove one item, shift-click to add/remove 10 items, "
				+ "control-click to add/remove maximum amount.", paras.get(2));
	}
}
