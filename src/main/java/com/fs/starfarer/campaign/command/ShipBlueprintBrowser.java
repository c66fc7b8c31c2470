/*
 * Priority panel over the ship hulls the player's faction knows, one table row each. The buttons
 * prioritize or deprioritize the listed ships, or clear every priority ship, and the checkbox sets
 * whether newly learned ships are prioritized.
 */
package com.fs.starfarer.campaign.command;

import com.fs.starfarer.campaign.ui.TableHeader;
import com.fs.starfarer.campaign.ui.TableRow;
import com.fs.starfarer.campaign.ui.UITable;
import com.fs.starfarer.ui.Button;
import com.fs.starfarer.ui.TextLabel;

import java.util.ArrayList;

public class ShipBlueprintBrowser extends PriorityPanel {

	private static final String FONT = "graphics/fonts/orbitron12condensed.fnt";

	public ShipBlueprintBrowser(Mode mode, CustomProductionPanel prodPanel, float width, float height) {
		super(mode, prodPanel);
		setSize(width, height);
	}

	@Override
	protected UITable createTable() {
		UITable result = new UITable(getWidth(), getHeight() / 2f);
		TableHeader header = new TableHeader(dark);
		header.addColumn("Hull", getWidth() - 150f);
		header.addColumn(ENABLED_COL, 150f);
		for (String id : faction.getKnownShips()) {
			TableRow row = new TableRow(header, id);
			result.addRow(row, TableLayout.ROW_HEIGHT);
			row.initCells();
			row.getCol(0).add(TextLabel.create(id, FONT)).inTL(5, 5);
			updateMark(row);
			Button button = new Button(null, this);
			button.setCustomData(id);
			row.add(button).setSize(row.getWidth(), row.getHeight()).inTL(0, 0);
			row.setButton(button);
		}
		return result;
	}

	private void updateMark(TableRow row) {
		row.getCol(1).clearChildren();
		if (faction.getPriorityShips().contains(row.getData())) {
			row.getCol(1).add(TextLabel.create(ENABLED, FONT)).inTL(5, 5);
		}
	}

	/**
	 * A row's button toggles its ship in doctrine mode; every row's mark is refreshed after any
	 * click.
	 */
	@Override
	public void actionPerformed(Object data, Object source) {
		super.actionPerformed(data, source);
		for (TableRow row : table.getRows()) {
			if (source == row.getButton() && mode == Mode.DOCTRINE) {
				if (faction.getPriorityShips().contains(data)) {
					faction.removePriorityShip((String) data);
				} else {
					faction.addPriorityShip((String) data);
				}
			}
			updateMark(row);
		}
	}

	@Override
	protected TagPanel createTags() {
		return new TagPanel(getWidth(), 100f);
	}

	@Override
	protected int getNumPriority() {
		return faction.getPriorityShips().size();
	}

	@Override
	protected void unselectAllReally() {
		for (String id : new ArrayList<String>(faction.getPriorityShips())) {
			faction.removePriorityShip(id);
		}
	}

	@Override
	protected void unselectAll() {
		for (TableRow row : table.getRows()) {
			faction.removePriorityShip((String) row.getData());
		}
	}

	@Override
	protected void selectAll() {
		for (TableRow row : table.getRows()) {
			faction.addPriorityShip((String) row.getData());
		}
	}

	@Override
	protected void autoEnableSet(boolean checked) {
		faction.setAutoEnableKnownShips(checked);
	}

	@Override
	protected boolean isAutoEnableSet() {
		return faction.isAutoEnableKnownShips();
	}

	@Override
	protected String getAutoEnableSubject() {
		return "ships";
	}
}
