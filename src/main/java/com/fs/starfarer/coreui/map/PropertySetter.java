/*
 * Callback that stores one value under a string key.
 */
package com.fs.starfarer.coreui.map;

public interface PropertySetter {
    void set(String key, Object value);
}
