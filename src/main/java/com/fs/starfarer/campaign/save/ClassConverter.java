/*
 * Writes a Class value (a script or plugin type the campaign keeps) as its name, and reads it back
 * through the scripts' class loader, so that classes compiled from the game folder resolve too.
 */
package com.fs.starfarer.campaign.save;

import com.fs.starfarer.loading.scripts.ScriptStore;
import com.thoughtworks.xstream.converters.ConversionException;
import com.thoughtworks.xstream.converters.Converter;
import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

public class ClassConverter implements Converter {

	public boolean canConvert(Class type) {
		return Class.class.equals(type);
	}

	public void marshal(Object source, HierarchicalStreamWriter writer, MarshallingContext context) {
		writer.setValue(((Class) source).getName());
	}

	public Object unmarshal(HierarchicalStreamReader reader, UnmarshallingContext context) {
		String name = reader.getValue();
		try {
			return Class.forName(name, false, ScriptStore.getClassLoader());
		} catch (ClassNotFoundException e) {
			throw new ConversionException("Class not found: " + name, e);
		}
	}
}
