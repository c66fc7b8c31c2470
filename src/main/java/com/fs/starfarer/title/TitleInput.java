/*
 * Input handling shared by the title screen and the rest of the UI: InputHelper tells whether an
 * event is the given action.
 */
package com.fs.starfarer.title;

import com.fs.starfarer.util.InputTypes.InputEvent;

import org.lwjgl.input.Keyboard;

public class TitleInput {

	public static class InputHelper {
		public enum EventType {
			BUTTON_DOWN,
			BUTTON_UP
		}

		/**
		 * Actions of the mouse and the keyboard; a keyboard action carries its key (LWJGL key code),
		 * a mouse action none.
		 */
		public enum MouseButton {
			WHEEL_UP(Keyboard.KEY_NONE),
			WHEEL_DOWN(Keyboard.KEY_NONE),
			TOGGLE_MAP(Keyboard.KEY_TAB),
			PAUSE(Keyboard.KEY_SPACE),
			TOGGLE_AUTOPILOT(Keyboard.KEY_U),
			SELECT_ALL(Keyboard.KEY_NONE);

			private final int key;

			MouseButton(int key) {
				this.key = key;
			}
		}

		/**
		 * The name of the key bound to the action, as shown to the player.
		 */
		public static String getKeyName(MouseButton button) {
			return Keyboard.getKeyName(button.key);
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
