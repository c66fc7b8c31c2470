/*
 * Stand-in for the campaign UI's table: rows stacked from the top, each row a button.
 */
package com.fs.starfarer.campaign.ui;

import com.fs.starfarer.ui.Table;

import java.util.ArrayList;
import java.util.List;

public class UITable extends Table {
	private List<TableRow> rows = new ArrayList<TableRow>();

	public UITable(float width, float height) {
		setSize(width, height);
	}

	public void addRow(TableRow row, float rowHeight) {
		add(row).setSize(getWidth(), rowHeight).inTL(0, rows.size() * rowHeight);
		rows.add(row);
	}

	public List<TableRow> getRows() {
		return rows;
	}
}
