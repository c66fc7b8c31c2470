/*
 * Stand-in for the game API's SpecialItemData, outside this fragment: a special item's id and
 * its data (for a modspec, the hull mod's id); equal when both are.
 */
package com.fs.starfarer.api.campaign;

public class SpecialItemData {
	private String id;
	private String data;

	public SpecialItemData(String id, String data) {
		this.id = id;
		this.data = data;
	}

	public String getId() {
		return id;
	}

	public String getData() {
		return data;
	}

	public boolean equals(Object o) {
		if (!(o instanceof SpecialItemData)) return false;
		SpecialItemData other = (SpecialItemData) o;
		return id.equals(other.id) && (data == null ? other.data == null : data.equals(other.data));
	}

	public int hashCode() {
		return id.hashCode() * 31 + (data == null ? 0 : data.hashCode());
	}

	public String toString() {
		return id + ":" + data;
	}
}
