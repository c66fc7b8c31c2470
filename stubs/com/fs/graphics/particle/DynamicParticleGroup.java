/*
 * Stand-in for the engine's DynamicParticleGroup, outside this fragment: plain state with the
 * fields that the campaign save serializer names.
 */
package com.fs.graphics.particle;

import java.util.List;

public class DynamicParticleGroup {
	protected List particles;
	protected int limit;
}
