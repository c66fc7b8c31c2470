/*
 * Reports how far the mouse moved between successive update calls; -1 in lastX marks that there is
 * no previous sample.
 */
package com.fs.starfarer.util;

import com.fs.starfarer.util.InputTypes.InputEvent;

public class MouseDragTracker {

	private float lastX = -1;
	private float lastY = -1;
	
	private float deltaX = 0f;
	private float deltaY = 0f;
	
	
	public void update() {
        float x = InputEvent.getMouseX();
        float y = InputEvent.getMouseY();
        
        // On the first update after construction or reset there is no previous position, so the
        // deltas stay 0 and only the position is recorded.
        if (lastX != -1) {
	    	deltaX = x - lastX;
	    	deltaY = y - lastY;
        }
    	
    	lastX = x;
    	lastY = y;
	}

	public void reset() {
		lastX = -1;
		lastY = -1;
		deltaX = 0f;
		deltaY = 0f;
	}

	public float getDeltaX() {
		return deltaX;
	}

	public float getDeltaY() {
		return deltaY;
	}

	public float getLastX() {
		return lastX;
	}

	public void setLastX(float lastX) {
		this.lastX = lastX;
	}

	public float getLastY() {
		return lastY;
	}

	public void setLastY(float lastY) {
		this.lastY = lastY;
	}
	
}
