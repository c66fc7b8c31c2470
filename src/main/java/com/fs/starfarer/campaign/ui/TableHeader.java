/*
 * Header of a table: its columns, each spanning left to right within the row, laid side by side
 * in the order added, and the dark colour rows glow in.
 */
package com.fs.starfarer.campaign.ui;

import com.fs.starfarer.ui.UIPanel;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

public class TableHeader extends UIPanel {

	public static class Column {
		public String name;
		public float left;
		public float right;
	}

	private List<Column> columns = new ArrayList<Column>();
	private Color dark;

	public TableHeader(Color dark) {
		this.dark = dark;
	}

	public Column addColumn(String name, float width) {
		Column column = new Column();
		column.name = name;
		column.left = columns.isEmpty() ? 0f : columns.get(columns.size() - 1).right;
		column.right = column.left + width;
		columns.add(column);
		return column;
	}

	public List<Column> getColumns() {
		return columns;
	}

	public Color getDark() {
		return dark;
	}
}
