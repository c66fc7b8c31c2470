/*
 * Converts lwjgl Vector2f values to and from one XStream text value, writing the two components
 * joined by a pipe and splitting on that pipe when reading back. canConvert accepts exactly
 * Vector2f, not subclasses.
 */
package com.fs.starfarer.campaign.save;

import com.thoughtworks.xstream.converters.Converter;
import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

import org.lwjgl.util.vector.Vector2f;

public class Vector2fConverter implements Converter {
	@Override
	public boolean canConvert(Class clazz) {
		if (clazz != null && clazz.equals(Vector2f.class)) return true;
		return false;
	}

	@Override
	public void marshal(Object o, HierarchicalStreamWriter hierarchicalStreamWriter, MarshallingContext marshallingContext) {
		Vector2f v = (Vector2f) o;
		// Uses Java's float text for each component, e.g. x=1.5 and y=-2.0 give "1.5|-2.0", which
		// Float.parseFloat reads back to the same values.
		hierarchicalStreamWriter.setValue(v.x + "|" + v.y);
	}

	@Override
	public Object unmarshal(HierarchicalStreamReader hierarchicalStreamReader, UnmarshallingContext unmarshallingContext) {
		String value = hierarchicalStreamReader.getValue();
		// The pipe is escaped because split takes a regex; text without a pipe gives one element,
		// and reading values[1] then throws ArrayIndexOutOfBoundsException.
		String [] values = value.split("\\|");
		Vector2f result = new Vector2f();
		result.x = Float.parseFloat(values[0]);
		result.y = Float.parseFloat(values[1]);
		return result;
	}
}
