/*
 * Stand-in for the engine's CampaignAsteroid, outside this fragment: plain state with the fields
 * that the campaign save serializer names.
 */
package com.fs.starfarer.campaign;

import java.awt.Color;
import org.lwjgl.util.vector.Vector2f;

public class CampaignAsteroid {
	protected String name;
	protected Color lightColor;
	protected Object rotation;
	protected float radius;
	protected int owner;
	protected Vector2f loc;
	protected Vector2f vel;
}
