/*
 * Stand-in for the renderer's contract of an object drawn in some of a view's layers.
 */
package com.fs.graphics;

import java.util.EnumSet;

public interface LayeredRenderable<L extends Enum<L>, V> {
	EnumSet<L> getActiveLayers();
	void render(L layer, V viewport);
}
