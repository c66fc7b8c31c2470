/*
 * Stand-in for the engine's BackgroundAndStars, outside this fragment: plain state with the fields
 * that the campaign save serializer names.
 */
package com.fs.starfarer.campaign;

import org.lwjgl.util.vector.Vector2f;

public class BackgroundAndStars {
	protected Vector2f bgOffset;
	protected Object sprite;
	protected boolean hyperspaceMode;
	protected Object warpngRenderer;
}
