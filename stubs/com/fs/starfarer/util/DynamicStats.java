/*
 * Stand-in for the engine's DynamicStats, outside this fragment: plain state with the fields that
 * the campaign save serializer names.
 */
package com.fs.starfarer.util;

public class DynamicStats {
}
