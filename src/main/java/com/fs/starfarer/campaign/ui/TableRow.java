/*
 * Table row tied to a header and a data object, whose cells mirror the header's columns.
 */
package com.fs.starfarer.campaign.ui;

import com.fs.starfarer.ui.Cell;
import com.fs.starfarer.ui.Button;
import com.fs.starfarer.ui.Table;

import java.util.ArrayList;
import java.util.List;

public class TableRow extends Table.Row {

	protected TableHeader header;
	protected List<Cell> columns = new ArrayList<Cell>();
	protected Button button;
	protected Object data;
	

	public TableRow(TableHeader header, Object data) {
		super();
		this.header = header;
		this.data = data;
	}

	/**
	 * Removes the old cells first so repeated calls do not stack duplicates. Each new cell gets
	 * its column's width and the row's current height at the column's left edge; e.g. a column
	 * from 40 to 120 gives an 80-wide cell at x 40.
	 */
	public void initCells() {
		float h = getHeight();
		for (Cell cell : columns) {
			remove(cell);
		}
		columns.clear();
		
		for (TableHeader.Column column : header.getColumns()) {
			Cell cell = new Cell();
			add(cell).setSize(column.right - column.left, h).inBL(column.left, 0);
			columns.add(cell);
		}
	}
	

	public Cell getCol(int i) {
		return columns.get(i);
	}

	public Button getButton() {
		return button;
	}
	
	public void setButton(Button button) {
		this.button = button;
	}

	public Object getData() {
		return data;
	}
	

}
