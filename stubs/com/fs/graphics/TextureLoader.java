/*
 * Stand-in for the renderer's texture cache: one Texture per relative name. Textures load at once,
 * so there is never anything left to finish; a reload points a texture at another image.
 */
package com.fs.graphics;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class TextureLoader {
	private static Map<String, Texture> textures = new HashMap<String, Texture>();
	private static TextureLoader instance = new TextureLoader();
	private static boolean synchronous = false;

	public static TextureLoader getInstance() {
		return instance;
	}

	public static void setSynchronous(boolean synchronous) {
		TextureLoader.synchronous = synchronous;
	}

	public static void finishLoading() throws IOException {
	}

	public void reloadTexture(Texture texture, String path) throws IOException {
		texture.load(path);
	}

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
