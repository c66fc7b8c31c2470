/*
 * Keeps every fighter wing spec in one static map keyed by id, shared by all callers. register
 * adds, getSpec looks up, and clear empties the map so a fresh load can register the same ids
 * again without tripping the duplicate check.
 */
package com.fs.starfarer.loading;

import com.fs.starfarer.loading.specs.FighterWingSpec;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FighterWingSpecStore {

    private static Map<String, FighterWingSpec> specs = new HashMap<String, FighterWingSpec>();

    public static void clear() {
        specs.clear();
    }

    public static void register(String id, FighterWingSpec wing) {
        if (specs.containsKey(id)) {
            throw new RuntimeException(String.format("Fighter wing spec [%s] already exists", id));
        }
        specs.put(id, wing);
    }

    public static FighterWingSpec getSpec(String id) {
        return getSpec(id, false);
    }

    /**
     * With missingOk true, an unknown id gives null instead of an exception.
     */
    public static FighterWingSpec getSpec(String id, boolean missingOk) {
        if (!missingOk && !specs.containsKey(id)) {
            throw new RuntimeException(String.format("Fighter wing spec [%s] not found", id));
        }
        return specs.get(id);
    }

    public static List<String> getIds() {
        return new ArrayList<String>(specs.keySet());
    }

    public static boolean contains(String id) {
        return specs.containsKey(id);
    }

}
