/*
 * Marks a class whose names must stay as written.
 */
package com.fs.util;

public interface DoNotObfuscate {
}
