/*
 * Stand-in for the campaign map's marker of one entity.
 */
package com.fs.starfarer.coreui.map;

import com.fs.starfarer.api.campaign.SectorEntityToken;

public class MapEntityMarker {
	private SectorEntityToken entity;

	public MapEntityMarker(SectorEntityToken entity) {
		this.entity = entity;
	}

	public SectorEntityToken getEntity() {
		return entity;
	}
}
