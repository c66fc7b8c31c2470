/*
 * Stand-in for the engine's CampaignPlanet, outside this fragment: plain state with the fields that
 * the campaign save serializer names, the light it casts and the graphics that draw it.
 */
package com.fs.starfarer.campaign;

import com.fs.starfarer.api.campaign.PlanetAPI;
import com.fs.starfarer.loading.specs.PlanetSpec;

import java.awt.Color;

public class CampaignPlanet extends BaseCampaignEntity implements PlanetAPI {
	protected PlanetSpec spec;
	protected float radius;
	protected Color lightColor;

	public CampaignPlanet(PlanetSpec spec, float radius) {
		this.spec = spec;
		this.radius = radius;
	}

	public PlanetSpec getSpec() {
		return spec;
	}

	public float getRadius() {
		return radius;
	}

	public Color getLightColor() {
		return lightColor;
	}

	public PlanetGraphics getGraphics() {
		return new PlanetGraphics(spec);
	}

	/**
	 * What draws the planet: its spec.
	 */
	public static class PlanetGraphics {
		private PlanetSpec spec;

		public PlanetGraphics(PlanetSpec spec) {
			this.spec = spec;
		}

		public PlanetSpec getSpec() {
			return spec;
		}
	}
}
