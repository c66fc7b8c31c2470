/*
 * Loads the blue and red cursor images once, at 64 pixels when the screen scale is at least 2 and
 * at 32 pixels otherwise. It installs one as the native mouse cursor on request, skipping the call
 * when the settings ask for the default cursor or the type is already current.
 */
package com.fs.starfarer.cursor;

import com.fs.starfarer.combat.CombatState;
import com.fs.starfarer.settings.StarfarerSettings;

import java.io.IOException;
import java.nio.IntBuffer;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;
import org.lwjgl.LWJGLException;
import org.lwjgl.input.Cursor;
import org.lwjgl.input.Mouse;

public class CursorManager {
	public enum CursorType {
		STANDARD, RED
	}

	private static Logger log = Logger.getLogger(CombatState.class);

	private static Map<CursorType, IntBuffer> cursorBuffers = new HashMap<CursorType, IntBuffer>();
	public static boolean useLargeCursors = false;

	private static CursorType currentCursor = null;

	public static void loadCursors() throws IOException {
		if (StarfarerSettings.screenScaleMult >= 2) {
			cursorBuffers.put(CursorType.STANDARD, CursorImages.loadCursorImage("graphics/cursors/cursor_blue_2x.png", 64, 64));
			cursorBuffers.put(CursorType.RED, CursorImages.loadCursorImage("graphics/cursors/cursor_red_2x.png", 64, 64));
			// useLargeCursors records the chosen size so that setCursor builds a cursor matching
			// the buffer's dimensions.
			useLargeCursors = true;
		} else {
			cursorBuffers.put(CursorType.STANDARD, CursorImages.loadCursor("graphics/cursors/cursor_blue.png"));
			cursorBuffers.put(CursorType.RED, CursorImages.loadCursor("graphics/cursors/cursor_red.png"));
		}
	}

	public static void setCursor(CursorType type) {
		if (StarfarerSettings.getBoolean("useDefaultMouseCursor"))
			return;
		// A repeated request for the same type returns early instead of rebuilding the native
		// cursor.
		if (currentCursor == type)
			return;

		IntBuffer buffer = cursorBuffers.get(type);
		try {
			if (useLargeCursors) {
				// The hotspot is x 0 with y near the height (62 of 64, 31 of 32), which puts it at
				// or next to the top-left corner of the bottom-up rows; the cursor has one image
				// and no delay array.
				Mouse.setNativeCursor(new Cursor(64, 64, 0, 62, 1, buffer, null));
			} else {
				Mouse.setNativeCursor(new Cursor(32, 32, 0, 31, 1, buffer, null));
			}
		} catch (LWJGLException e) {
			log.error(e);
		}
		currentCursor = type;
	}
}
