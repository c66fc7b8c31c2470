/*
 * Input handling shared by the title screen and the rest of the UI: InputHelper tells whether an
 * event is the given action.
 */
package com.fs.starfarer.title;

import com.fs.starfarer.util.InputTypes.InputEvent;

public class TitleInput {

	public static class InputHelper {
		public enum EventType {
			BUTTON_DOWN,
			BUTTON_UP
		}

		public enum MouseButton {
			WHEEL_UP,
			WHEEL_DOWN,
			SELECT_ALL
		}

		/**
		 * A wheel click away from the user is WHEEL_UP pressed, one toward the user WHEEL_DOWN;
		 * a wheel is never released.
		 */
		public static boolean matches(InputEvent event, EventType type, MouseButton button) {
			if (!event.isMouseScrollEvent() || type != EventType.BUTTON_DOWN) return false;
			if (button == MouseButton.WHEEL_UP) return event.getEventValue() > 0;
			if (button == MouseButton.WHEEL_DOWN) return event.getEventValue() < 0;
			return false;
		}
	}
}
