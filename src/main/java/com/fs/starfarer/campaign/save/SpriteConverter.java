/*
 * Writes a sprite as the id of its texture and makes a new sprite of that texture on load:
 * textures live in the renderer, not in the save. A sprite made from a size alone is written as
 * that size.
 */
package com.fs.starfarer.campaign.save;

import com.fs.graphics.Sprite;
import com.thoughtworks.xstream.converters.Converter;
import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

public class SpriteConverter implements Converter {

	public boolean canConvert(Class type) {
		return Sprite.class.equals(type);
	}

	public void marshal(Object source, HierarchicalStreamWriter writer, MarshallingContext context) {
		Sprite sprite = (Sprite) source;
		if (sprite.getTexture() == null) {
			writer.addAttribute("width", String.valueOf(sprite.getWidth()));
			writer.addAttribute("height", String.valueOf(sprite.getHeight()));
		} else {
			writer.setValue(sprite.getTexture().getName());
		}
	}

	public Object unmarshal(HierarchicalStreamReader reader, UnmarshallingContext context) {
		String width = reader.getAttribute("width");
		if (width != null) {
			return new Sprite(Float.parseFloat(width), Float.parseFloat(reader.getAttribute("height")));
		}
		return new Sprite(reader.getValue());
	}
}
