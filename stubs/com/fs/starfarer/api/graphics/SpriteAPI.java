/*
 * Stand-in for the game API's view of a sprite.
 */
package com.fs.starfarer.api.graphics;

import java.awt.Color;

public interface SpriteAPI {
	void setAngle(float angle);
	void setAlphaMult(float alphaMult);
	void setColor(Color color);
	float getCenterY();
	void setCenterY(float centerY);
	float getWidth();
	float getHeight();
	void renderRegionAtCenter(float x, float y, float tx, float ty, float tw, float th);
}
