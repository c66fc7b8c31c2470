/*
 * Stand-in for the engine's CampaignPlanet, outside this fragment: plain state with the fields that
 * the campaign save serializer names.
 */
package com.fs.starfarer.campaign;

import com.fs.starfarer.loading.specs.PlanetSpec;

public class CampaignPlanet extends BaseCampaignEntity {
	protected PlanetSpec spec;
	protected float radius;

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
}
