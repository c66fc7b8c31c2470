/*
 * Stand-in for the engine's WarpingSpriteRenderer, outside this fragment: plain state with the
 * fields that the campaign save serializer names.
 */
package com.fs.starfarer.campaign;

public class WarpingSpriteRenderer {

	public static class Vertex {
	}
}
