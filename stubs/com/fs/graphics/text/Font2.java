/*
 * Stand-in for the renderer's bitmap font: reads an AngelCode text descriptor (.fnt) and keeps
 * its line height and glyph table, so that text is measured for real; no page image is loaded.
 */
package com.fs.graphics.text;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class Font2 {
	public static class Glyph {
		public int width, height, xoffset, yoffset, xadvance;
	}

	private final String name;
	private float lineHeight;
	private float base;
	private final Map<Integer, Glyph> glyphs = new HashMap<Integer, Glyph>();
	private final Map<Long, Integer> kernings = new HashMap<Long, Integer>();

	public Font2(String name, InputStream in) throws IOException {
		this.name = name;
		BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
		String line;
		while ((line = reader.readLine()) != null) {
			Map<String, String> values = parseValues(line);
			if (line.startsWith("common ")) {
				lineHeight = Float.parseFloat(values.get("lineHeight"));
				base = Float.parseFloat(values.get("base"));
			} else if (line.startsWith("char ")) {
				Glyph glyph = new Glyph();
				glyph.width = Integer.parseInt(values.get("width"));
				glyph.height = Integer.parseInt(values.get("height"));
				glyph.xoffset = Integer.parseInt(values.get("xoffset"));
				glyph.yoffset = Integer.parseInt(values.get("yoffset"));
				glyph.xadvance = Integer.parseInt(values.get("xadvance"));
				glyphs.put(Integer.parseInt(values.get("id")), glyph);
			} else if (line.startsWith("kerning ")) {
				kernings.put(pairKey(Integer.parseInt(values.get("first")), Integer.parseInt(values.get("second"))),
						Integer.parseInt(values.get("amount")));
			}
		}
		reader.close();
	}

	private static Map<String, String> parseValues(String line) {
		Map<String, String> values = new HashMap<String, String>();
		for (String part : line.trim().split("\\s+")) {
			int eq = part.indexOf('=');
			if (eq > 0) values.put(part.substring(0, eq), part.substring(eq + 1).replace("\"", ""));
		}
		return values;
	}

	private static long pairKey(int first, int second) {
		return ((long) first << 32) | (second & 0xffffffffL);
	}

	public String getName() {
		return name;
	}

	public float getLineHeight() {
		return lineHeight;
	}

	public float getBase() {
		return base;
	}

	/**
	 * Null for a character the font does not have.
	 */
	public Glyph getGlyph(int c) {
		return glyphs.get(c);
	}

	public int getKerning(int first, int second) {
		Integer amount = kernings.get(pairKey(first, second));
		return amount == null ? 0 : amount;
	}

	/**
	 * The advance of each character plus the kerning between neighbours; characters the font
	 * lacks take no room. The widest line counts.
	 */
	public float measureWidth(String text) {
		float widest = 0f;
		float width = 0f;
		int prev = -1;
		for (int i = 0; i < text.length(); i++) {
			int c = text.charAt(i);
			if (c == '\n') {
				width = 0f;
				prev = -1;
				continue;
			}
			Glyph glyph = glyphs.get(c);
			if (glyph == null) continue;
			if (prev >= 0) width += getKerning(prev, c);
			width += glyph.xadvance;
			prev = c;
			if (width > widest) widest = width;
		}
		return widest;
	}
}
