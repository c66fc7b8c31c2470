/*
 * Stand-in for the UI framework's image: a sprite drawn over the element's bounds.
 */
package com.fs.starfarer.ui;

import com.fs.graphics.Sprite;

public class ImageWidget extends UIElement {
	private Sprite sprite;

	public ImageWidget(Sprite sprite) {
		this.sprite = sprite;
	}

	public Sprite getSprite() {
		return sprite;
	}

	@Override
	protected void renderImpl(float alpha) {
		sprite.setAlphaMult(alpha);
		sprite.setSize(getWidth(), getHeight());
		sprite.render(position.getX(), position.getY());
	}
}
