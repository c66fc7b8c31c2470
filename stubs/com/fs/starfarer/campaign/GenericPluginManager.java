/*
 * Stand-in for the engine's GenericPluginManager, outside this fragment: plain state with the
 * fields that the campaign save serializer names.
 */
package com.fs.starfarer.campaign;

public class GenericPluginManager {
}
