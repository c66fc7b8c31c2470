/*
 * Stand-in for the engine's LayeredRenderer, outside this fragment: plain state with the fields
 * that the campaign save serializer names.
 */
package com.fs.graphics;

public class LayeredRenderer {
}
