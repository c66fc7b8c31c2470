/*
 * Stand-in for the UI framework's render context handed to panel renderers.
 */
package com.fs.starfarer.ui;

public class RenderContext {

	public static class Params {
	}
}
