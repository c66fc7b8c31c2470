/*
 * Stand-in for the UI framework's position of an element: its size, and its place either set
 * outright or laid out against its parent or a sibling (recomputed on every read, so it follows
 * them when they move). y grows upward.
 */
package com.fs.starfarer.ui;

import com.fs.starfarer.util.InputTypes.InputEvent;

public class Bounds {
	private static final int NONE = 0, IN_TL = 1, IN_BL = 2, IN_TMID = 3, IN_BMID = 4, BELOW_LEFT = 5,
			RIGHT_OF_TOP = 6;

	private final UIElement owner;
	private float x, y, width, height;
	private int mode = NONE;
	private Bounds relativeTo;
	private float padX, padY;
	private float xAlignOffset, yAlignOffset;

	public Bounds(UIElement owner) {
		this.owner = owner;
	}

	private Bounds anchor(int mode, Bounds relativeTo, float padX, float padY) {
		this.mode = mode;
		this.relativeTo = relativeTo;
		this.padX = padX;
		this.padY = padY;
		return this;
	}

	private Bounds parentBounds() {
		return owner.getParent().getPosition();
	}

	public Bounds inTL(float x, float y) {
		return anchor(IN_TL, parentBounds(), x, y);
	}

	public Bounds inBL(float x, float y) {
		return anchor(IN_BL, parentBounds(), x, y);
	}

	public Bounds inTMid(float pad) {
		return anchor(IN_TMID, parentBounds(), 0, pad);
	}

	public Bounds inBMid(float pad) {
		return anchor(IN_BMID, parentBounds(), 0, pad);
	}

	public Bounds belowLeft(UIElement other, float pad) {
		return anchor(BELOW_LEFT, other.getPosition(), 0, pad);
	}

	public Bounds rightOfTop(UIElement other, float pad) {
		return anchor(RIGHT_OF_TOP, other.getPosition(), pad, 0);
	}

	public Bounds setXAlignOffset(float xAlignOffset) {
		this.xAlignOffset = xAlignOffset;
		return this;
	}

	public Bounds setYAlignOffset(float yAlignOffset) {
		this.yAlignOffset = yAlignOffset;
		return this;
	}

	public Bounds setLocation(float x, float y) {
		mode = NONE;
		this.x = x;
		this.y = y;
		return this;
	}

	public Bounds setSize(float width, float height) {
		this.width = width;
		this.height = height;
		owner.sizeChanged(width, height);
		return this;
	}

	public Bounds set(Bounds other) {
		setLocation(other.getX(), other.getY());
		return setSize(other.getWidth(), other.getHeight());
	}

	public float getX() {
		float result;
		switch (mode) {
			case IN_TL: case IN_BL: result = relativeTo.getX() + padX; break;
			case IN_TMID: case IN_BMID: result = relativeTo.getX() + (relativeTo.getWidth() - width) / 2f; break;
			case BELOW_LEFT: result = relativeTo.getX(); break;
			case RIGHT_OF_TOP: result = relativeTo.getX() + relativeTo.getWidth() + padX; break;
			default: result = x;
		}
		return result + xAlignOffset;
	}

	public float getY() {
		float result;
		switch (mode) {
			case IN_TL: case IN_TMID: result = relativeTo.getY() + relativeTo.getHeight() - padY - height; break;
			case IN_BL: case IN_BMID: result = relativeTo.getY() + padY; break;
			case BELOW_LEFT: result = relativeTo.getY() - padY - height; break;
			case RIGHT_OF_TOP: result = relativeTo.getY() + relativeTo.getHeight() - height; break;
			default: result = y;
		}
		return result + yAlignOffset;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}

	public float getCenterX() {
		return getX() + width / 2f;
	}

	public float getCenterY() {
		return getY() + height / 2f;
	}

	public boolean containsEvent(InputEvent event) {
		float ex = event.getX(), ey = event.getY();
		float left = getX(), bottom = getY();
		return ex >= left && ex <= left + width && ey >= bottom && ey <= bottom + height;
	}
}
