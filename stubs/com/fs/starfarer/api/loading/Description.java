/*
 * Stand-in for the game API's description texts of a ship, weapon or other spec: plain state.
 */
package com.fs.starfarer.api.loading;

public class Description {

	public enum Type {
		SHIP,
		WEAPON,
	}

	private String id;
	private Type type;
	private String text2;
	private String text3;

	public Description(String id, Type type) {
		this.id = id;
		this.type = type;
	}

	public String getId() {
		return id;
	}

	public Type getType() {
		return type;
	}

	public String getText2() {
		return text2;
	}

	public void setText2(String text2) {
		this.text2 = text2;
	}

	public String getText3() {
		return text3;
	}

	public void setText3(String text3) {
		this.text3 = text3;
	}
}
