/*
 * Stand-in for the renderer's texture cache: one Texture per relative name.
 */
package com.fs.graphics;

import java.util.HashMap;
import java.util.Map;

public class TextureLoader {
	private static Map<String, Texture> textures = new HashMap<String, Texture>();

	public static synchronized Texture getTexture(String path) {
		Texture texture = textures.get(path);
		if (texture == null) {
			texture = new Texture(path);
			textures.put(path, texture);
		}
		return texture;
	}

	public static Texture load(String path) {
		return getTexture(path);
	}
}
