/*
 * Stand-in for the renderer's font loader: loads each bitmap font descriptor once, by the name the
 * callers use (graphics/fonts/*.fnt, opened from the game folder, then the classpath).
 */
package com.fs.graphics.text;

import com.fs.starfarer.loading.LoadingUtils;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class FontLoader {
	private static final Map<String, Font2> fonts = new HashMap<String, Font2>();

	public static synchronized Font2 load(String name) {
		Font2 font = fonts.get(name);
		if (font == null) {
			try {
				InputStream in = LoadingUtils.openStream(name);
				font = new Font2(name, in);
			} catch (Exception e) {
				throw new RuntimeException("Error loading font " + name, e);
			}
			fonts.put(name, font);
		}
		return font;
	}

	public static Font2 getFont(String name) {
		return load(name);
	}
}
