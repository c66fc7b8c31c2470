/*
 * Callback pair that receives each map entity along with a property setter, and separately
 * receives whatever area gets selected.
 */
package com.fs.starfarer.coreui.map;

import com.fs.starfarer.api.campaign.SectorEntityToken;

public interface MapEntityListener {
	void onEntity(PropertySetter propertySetter, SectorEntityToken entity);
	
	void onSelect(Object area);
}
