/*
 * Stand-in for the engine's GenericTextureParticle, outside this fragment: plain state with the
 * fields that the campaign save serializer names.
 */
package com.fs.graphics.particle;

import java.awt.Color;

public class GenericTextureParticle {
	protected Color color;
	protected float origSize;
	protected float endSize;
	protected float fullBrightnessFraction;
	protected float tw;
	protected float th;
	protected int renderCount;
	protected Object src;
	protected Object dst;
	protected int textureId;
}
