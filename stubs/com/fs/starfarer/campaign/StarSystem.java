/*
 * Stand-in for the engine's StarSystem, outside this fragment: plain state with the fields that
 * the campaign save serializer names, and the members the fragment calls.
 */
package com.fs.starfarer.campaign;

import com.fs.starfarer.api.campaign.SectorEntityToken;
import com.fs.starfarer.api.campaign.StarSystemAPI;
import com.fs.starfarer.api.impl.campaign.procgen.StarSystemGenerator.StarSystemType;

import org.lwjgl.util.vector.Vector2f;

/**
 * Plain state; getName returns the base name as is, and the star is kept as an Object that getStar
 * casts back to a token on each read.
 */
public class StarSystem extends BaseLocation implements StarSystemAPI {
	protected StarSystemType type;
	protected String constellation;
	protected boolean procgen;
	protected String baseName;
	protected float maxRadiusInHyperspace;
	protected Object center;
	protected Object star;
	protected Object secondary;
	protected Object tertiary;
	protected Object hyperspaceAnchor;
	protected boolean enteredByPlayer;
	protected boolean hasSystemwideNebula;

	public StarSystem(String baseName) {
		this.baseName = baseName;
	}

	public String getBaseName() {
		return baseName;
	}

	public String getName() {
		return baseName;
	}

	public StarSystemType getType() {
		return type;
	}

	public void setType(StarSystemType type) {
		this.type = type;
	}

	public SectorEntityToken getStar() {
		return (SectorEntityToken) star;
	}

	public void setStar(SectorEntityToken star) {
		this.star = star;
	}

	public static class UpdateFromHyperspaceLocation {
		protected Object starSystem;
		protected Vector2f anchorPointInHyperspace;
	}

	public static class UpdateFromSystemLocationOrbit {
		protected Object systemPoint;
		protected Object star;
		protected Object inSystemEntity;
		protected Object inHyperJumpPoint;
		protected float orbitRadius;
		protected Vector2f prev;
		protected Vector2f last;
		protected float lastInterval;
		protected float elapsedSinceUpdate;
	}
}
