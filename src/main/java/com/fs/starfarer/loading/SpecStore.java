/*
 * Holds every loaded spec, keyed by its class and id. Fighter wings live in FighterWingSpecStore,
 * and lookups of FighterWingSpec.class answer from there, so both names serve one store.
 */
package com.fs.starfarer.loading;

import com.fs.starfarer.api.loading.Description;
import com.fs.starfarer.loading.specs.FighterWingSpec;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SpecStore {

	private static Map<Class<?>, Map<String, Object>> specs = new HashMap<Class<?>, Map<String, Object>>();

	public static void putSpec(Class<?> specClass, String id, Object spec) {
		if (specClass == FighterWingSpec.class) {
			FighterWingSpecStore.register(id, (FighterWingSpec) spec);
			return;
		}
		Map<String, Object> map = specs.get(specClass);
		if (map == null) {
			map = new LinkedHashMap<String, Object>();
			specs.put(specClass, map);
		}
		map.put(id, spec);
	}

	/**
	 * Null for an unknown id.
	 */
	@SuppressWarnings("unchecked")
	public static <T> T getSpec(Class<T> specClass, String id) {
		if (specClass == FighterWingSpec.class) {
			return (T) FighterWingSpecStore.getSpec(id, true);
		}
		Map<String, Object> map = specs.get(specClass);
		if (map == null) return null;
		return (T) map.get(id);
	}

	public static Collection<String> getSpecIds(Class<?> specClass) {
		if (specClass == FighterWingSpec.class) {
			return FighterWingSpecStore.getIds();
		}
		List<String> result = new ArrayList<String>();
		Map<String, Object> map = specs.get(specClass);
		if (map != null) result.addAll(map.keySet());
		return result;
	}

	public static Collection<Object> getAllSpecs(Class<?> specClass) {
		List<Object> result = new ArrayList<Object>();
		for (String id : getSpecIds(specClass)) {
			result.add(getSpec(specClass, id));
		}
		return result;
	}

	/**
	 * Descriptions are kept as Description specs under the id and type joined by an underscore.
	 */
	public static Description getDescription(String id, Description.Type type) {
		return getSpec(Description.class, id + "_" + type.name());
	}
}
