/*
 * Tracks a zoom level that eases toward a target set by mouse-wheel input or directly by callers.
 * handleInput moves the target by one step per matching event and raises direction flags. update
 * then moves the current value part of the way toward the target each frame and clears those
 * flags. As a result, the flags stay visible only between a handleInput call and the next update.
 * The min and max bounds clamp both the target and the value.
 */
package com.fs.starfarer.util;

import com.fs.starfarer.title.TitleInput.InputHelper;
import com.fs.starfarer.util.InputTypes.InputEvent;
import com.fs.starfarer.util.InputTypes.InputEventList;
import com.fs.starfarer.util.InputTypes.KeyboardHelper;

public class ZoomController {
	/**
	 * Current displayed zoom level; update moves it toward target, and getValue clamps it into
	 * range when read.
	 */
	private float value = 1f;
	private float target = 1f;
	private float min = 0.5f;
	private float max = 4f;
	private float scrollStep = 0.25f;
	private float easing = 0.5f;
	private boolean zoomingIn = false;
	private boolean zoomingOut = false;
	/**
	 * When set, a held modifier key makes each wheel step four times larger and update eases
	 * faster.
	 */
	private boolean precise = false;
	public ZoomController(float min, float max, float scrollStep, float easing) {
		super();
		this.min = min;
		this.max = max;
		this.scrollStep = scrollStep;
		this.easing = easing;
	}
	public ZoomController(float min, float max) {
		super();
		this.min = min;
		this.max = max;
	}
	/**
	 * Clamping here writes back to value, so a read also repairs a value left outside newly
	 * changed bounds.
	 */
	public float getValue() {
		if (value < min) {
			value = min;
		}
		if (value > max) {
			value = max;
		}
		return value;
	}
	
	/**
	 * Every event in the list is cleared afterwards, including ones this controller did not
	 * consume.
	 */
	public void handleInput(InputEventList events) {
		float old = target;
		zoomingIn = false;
		zoomingOut = false;
		for (InputEvent event : events) {
			if (event.isConsumed()) {
				continue;
			}
			boolean wheelUp = InputHelper.matches(event, InputHelper.EventType.BUTTON_DOWN, InputHelper.MouseButton.WHEEL_UP);
			boolean wheelDown = InputHelper.matches(event, InputHelper.EventType.BUTTON_DOWN, InputHelper.MouseButton.WHEEL_DOWN);
			if (wheelUp || wheelDown) {
				int clicks = event.getEventValue();
				
				// non-scroll events carry no wheel delta, so use one click in the matching direction
				if (!event.isMouseScrollEvent()) {
					if (wheelUp) clicks = 1;
					else if (wheelDown) clicks = -1;
				}
				if (clicks != 0) {
					// Positive clicks lower the target, and each event moves it by exactly one
					// step whatever the click magnitude. Example: value 5, scrollStep 0.25 gives
					// step 2, so target 3 becomes 2.5.
					target -= scrollStep * getZoomStep() * Math.signum(clicks);
					if (target > max) target = max;
					if (target < min) target = min;
	
					if (clicks > 0) zoomingIn = true;
					if (clicks < 0) zoomingOut = true;
					event.consume();
				}
			}
		}	
		// If clamping left the target unchanged, such as scrolling at a limit, no direction is
		// reported.
		events.clear();
		if (old == target) {
			zoomingOut = false;
			zoomingIn = false;
		}
	}

	public boolean isPrecise() {
		return precise;
	}
	public void setPrecise(boolean precise) {
		this.precise = precise;
	}
	/**
	 * The step multiplier grows with the current value: 1 up to 4, 2 above 4, and 4 above 8.
	 */
	private float getZoomStep() {
		if (precise && KeyboardHelper.isModifierDown()) return 4f;
		
		if (value > 8f) return 4f;
		if (value > 4f) return 2f;
		return 1f;
	}
	
	public boolean isZoomingIn() {
		return zoomingIn;
	}
	public boolean isZoomingOut() {
		return zoomingOut;
	}
	public void update(float amount) {
		if (target != value) {
			float dist = target - value;
			
			float easeMod = 3f;
			if (precise) easeMod = 5f;
			// Speed is proportional to the remaining distance plus a constant, so the value still
			// arrives when close. Example: dist 1, amount 0.1, easeMod 3 gives 0.35.
			float move = Math.signum(dist) * amount * (Math.abs(dist * easeMod) + 0.5f);
			// Prevents overshooting the target when the frame time is large.
			if (Math.abs(move) > Math.abs(dist)) {
				move = dist;
			}
			value += move;
		}
		if (value > max) {
			value = max;
		}
		if (value < min) {
			value = min;
		}
		zoomingOut = false;
		zoomingIn = false;
	}
	public float getTarget() {
		return target;
	}
	/**
	 * Snaps immediately with no easing, and does not clamp to min or max.
	 */
	public void setTarget(float target) {
		this.target = target;
		value = target;
	}
	public float getMinValue() {
		return min;
	}
	public void setMinValue(float minValue) {
		this.min = minValue;
		if (target < minValue) target = minValue;
		if (value < minValue) value = minValue;
	}
	public float getMaxValue() {
		return max;
	}
	public void setMaxValue(float maxValue) {
		this.max = maxValue;
		if (target > maxValue) target = maxValue;
		if (value > maxValue) value = maxValue;
	}
}
