/*
 * Stand-in for the game API's InteractionDialogImageVisual, outside this fragment: plain state with
 * the fields that the campaign save serializer names.
 */
package com.fs.starfarer.api;

public class InteractionDialogImageVisual {
	protected String spriteName;
	protected float subImageWidth;
	protected float subImageHeight;
	protected boolean showRandomSubImage;
	protected float subImageX;
	protected float subImageY;
	protected float subImageDisplayWidth;
	protected float subImageDisplayHeight;
}
