/*
 * Stand-in for the engine's ActionIndicator, outside this fragment: plain state with the fields
 * that the campaign save serializer names.
 */
package com.fs.starfarer.campaign;

import com.fs.graphics.util.Fader;
import java.awt.Color;

public class ActionIndicator {
	protected Object entity;
	protected Fader fader;
	protected String pingType;
	protected Color colorOverride;
}
