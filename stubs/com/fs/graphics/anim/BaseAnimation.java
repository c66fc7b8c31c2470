/*
 * Stand-in for the engine's BaseAnimation, outside this fragment: plain state with the fields that
 * the campaign save serializer names.
 */
package com.fs.graphics.anim;

public class BaseAnimation {
	protected float duration;
	protected int numFrames;
	protected boolean looping;
	protected boolean reverse;
	protected Object before;
	protected Object after;
	protected float elapsed;
	protected float progress;
	protected int currFrame;
	protected int currLoop;
	protected boolean stopNow;
}
