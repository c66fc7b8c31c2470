/*
 * Writes a colour, which campaign objects hold in many fields, as one short value "r,g,b,a" and
 * reads it back.
 */
package com.fs.starfarer.campaign.save;

import com.thoughtworks.xstream.converters.Converter;
import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

import java.awt.Color;

public class ColorConverter implements Converter {

	public boolean canConvert(Class type) {
		return Color.class.equals(type);
	}

	public void marshal(Object source, HierarchicalStreamWriter writer, MarshallingContext context) {
		Color c = (Color) source;
		writer.setValue(c.getRed() + "," + c.getGreen() + "," + c.getBlue() + "," + c.getAlpha());
	}

	public Object unmarshal(HierarchicalStreamReader reader, UnmarshallingContext context) {
		String [] parts = reader.getValue().split(",");
		return new Color(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]),
				Integer.parseInt(parts[2]), Integer.parseInt(parts[3]));
	}
}
