/*
 * Stand-in for the UI framework's panel: an element holding child elements, which it advances,
 * hands input (topmost first) and renders (in order, so the last added is on top).
 */
package com.fs.starfarer.ui;

import com.fs.starfarer.util.InputTypes.InputEventList;

import java.util.ArrayList;
import java.util.List;

public class UIPanel extends UIElement {
	protected List<UIElement> children = new ArrayList<UIElement>();

	public Bounds add(UIElement child) {
		if (child.parent != null) child.parent.remove(child);
		child.parent = this;
		children.add(child);
		return child.getPosition();
	}

	public void remove(UIElement child) {
		if (children.remove(child)) child.parent = null;
	}

	public void clearChildren() {
		for (UIElement child : new ArrayList<UIElement>(children)) {
			remove(child);
		}
	}

	public void bringToTop(UIElement child) {
		if (children.remove(child)) children.add(child);
	}

	public List<UIElement> getChildren() {
		return children;
	}

	@Override
	protected void advanceImpl(float amount) {
		for (UIElement child : new ArrayList<UIElement>(children)) {
			child.advance(amount);
		}
	}

	@Override
	protected void processInputImpl(InputEventList events) {
		List<UIElement> list = new ArrayList<UIElement>(children);
		for (int i = list.size() - 1; i >= 0; i--) {
			list.get(i).processInput(events);
		}
	}

	@Override
	protected void renderImpl(float alpha) {
		for (UIElement child : new ArrayList<UIElement>(children)) {
			child.render(alpha);
		}
	}
}
