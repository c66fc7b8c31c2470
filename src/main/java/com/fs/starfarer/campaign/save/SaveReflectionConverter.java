/*
 * Writes and reads the game's own classes field by field. It is registered last at normal
 * priority, so it is asked before XStream's converters of the same priority: it claims only
 * com.fs classes that are not enums, and leaves strings, collections, enums and library types to
 * their own converters. readResolve and writeReplace still run, as with XStream's own reflection
 * converter.
 */
package com.fs.starfarer.campaign.save;

import com.thoughtworks.xstream.converters.reflection.ReflectionConverter;
import com.thoughtworks.xstream.converters.reflection.ReflectionProvider;
import com.thoughtworks.xstream.mapper.Mapper;

public class SaveReflectionConverter extends ReflectionConverter {

	public SaveReflectionConverter(Mapper mapper, ReflectionProvider reflectionProvider) {
		super(mapper, reflectionProvider);
	}

	public boolean canConvert(Class type) {
		if (type == null || !type.getName().startsWith("com.fs.")) return false;
		if (Enum.class.isAssignableFrom(type)) return false;
		return super.canConvert(type);
	}
}
