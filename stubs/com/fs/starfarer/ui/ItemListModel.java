/*
 * Stand-in for the UI framework's list model: the items a list panel shows.
 */
package com.fs.starfarer.ui;

public class ItemListModel {

	public static class Item {
		private Object data;

		public Item(Object data) {
			this.data = data;
		}

		public Object getData() {
			return data;
		}
	}
}
