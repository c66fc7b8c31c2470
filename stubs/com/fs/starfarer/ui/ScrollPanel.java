/*
 * Stand-in for the UI framework's scrolling panel: what is added to it goes into a content
 * container of the content size; it shows as much of that as its own size allows.
 */
package com.fs.starfarer.ui;

public class ScrollPanel extends UIPanel {
	private UIPanel content = new UIPanel();
	private float maxShadowHeight;

	public ScrollPanel() {
		super.add(content).inTL(0, 0);
	}

	public void setContentSize(float width, float height) {
		content.setSize(width, height);
	}

	public UIPanel getContentContainer() {
		return content;
	}

	public float getMaxShadowHeight() {
		return maxShadowHeight;
	}

	public void setMaxShadowHeight(float maxShadowHeight) {
		this.maxShadowHeight = maxShadowHeight;
	}

	@Override
	public Bounds add(UIElement child) {
		return content.add(child);
	}
}
