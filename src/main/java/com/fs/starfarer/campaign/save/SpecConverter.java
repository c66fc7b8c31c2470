/*
 * Writes a spec (commodity, weapon, hull mod, ability, special item) as its id and
 * reads it back as the SpecStore's spec of that id, so that a save holds no copy of game data.
 */
package com.fs.starfarer.campaign.save;

import com.fs.starfarer.loading.CommoditySpec;
import com.fs.starfarer.loading.SpecStore;
import com.fs.starfarer.loading.SpecialItemSpec;
import com.fs.starfarer.loading.specs.AbilitySpec;
import com.fs.starfarer.loading.specs.BaseWeaponSpec;
import com.fs.starfarer.loading.specs.HullModSpec;
import com.thoughtworks.xstream.converters.ConversionException;
import com.thoughtworks.xstream.converters.Converter;
import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

import java.util.Arrays;
import java.util.List;

public class SpecConverter implements Converter {

	private static final List<Class> SPEC_CLASSES = Arrays.<Class>asList(CommoditySpec.class, BaseWeaponSpec.class,
			HullModSpec.class, AbilitySpec.class, SpecialItemSpec.class);

	public boolean canConvert(Class type) {
		return SPEC_CLASSES.contains(type);
	}

	public void marshal(Object source, HierarchicalStreamWriter writer, MarshallingContext context) {
		try {
			writer.setValue((String) source.getClass().getMethod("getId").invoke(source));
		} catch (Exception e) {
			throw new ConversionException(e.getMessage(), e);
		}
	}

	public Object unmarshal(HierarchicalStreamReader reader, UnmarshallingContext context) {
		String id = reader.getValue();
		Object spec = SpecStore.getSpec(context.getRequiredType(), id);
		if (spec == null) {
			throw new ConversionException("No " + context.getRequiredType().getSimpleName() + " with id [" + id + "]");
		}
		return spec;
	}
}
