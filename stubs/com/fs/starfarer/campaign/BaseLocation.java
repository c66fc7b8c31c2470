/*
 * Stand-in for the engine's BaseLocation (a star system or hyperspace), outside this fragment:
 * plain state with the fields that the campaign save serializer names; the objects in it are its
 * entities, the fleets among them.
 */
package com.fs.starfarer.campaign;

import com.fs.starfarer.api.campaign.CampaignFleetAPI;
import com.fs.starfarer.api.campaign.LocationAPI;
import com.fs.starfarer.api.campaign.SectorEntityToken;
import com.fs.starfarer.util.InputTypes;
import com.fs.util.DoNotObfuscate;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.lwjgl.util.vector.Vector2f;

public class BaseLocation implements LocationAPI, DoNotObfuscate {
	protected List<Object> objects = new ArrayList<Object>();
	protected Object background;
	protected Object hitParticles;
	protected Vector2f location;
	protected String displayName;
	protected String backgroundTextureFilename;
	protected boolean hyperspaceMode;
	protected Color lightColor;
	protected float lightHeight;
	protected List fleetStubs;
	protected Map persistentData;
	protected List spawnPoints;
	protected List scripts;
	protected long lastPlayerVisitTimestamp;

	public List<CampaignFleetAPI> getFleets() {
		List<CampaignFleetAPI> fleets = new ArrayList<CampaignFleetAPI>();
		for (Object o : objects) {
			if (o instanceof CampaignFleetAPI) fleets.add((CampaignFleetAPI) o);
		}
		return fleets;
	}

	public void spawnFleet(SectorEntityToken anchor, float x, float y, CampaignFleetAPI fleet) {
		if (anchor != null) {
			x += anchor.getLocation().x;
			y += anchor.getLocation().y;
		}
		fleet.setLocation(x, y);
		fleet.setContainingLocation(this);
		objects.add(fleet);
	}

	/** The engine runs the location's scripts here; the stand-in holds no running parts. */
	public void advanceEvenIfPaused(float amount, InputTypes.InputEventList events) {
	}

	/**
	 * A bare point in a location, carrying a faction.
	 */
	public static class LocationToken extends BaseCampaignEntity {
		public LocationToken(LocationAPI location, float x, float y) {
			containingLocation = location;
			setLocation(x, y);
		}

		public void setFaction(String factionId) {
			setFaction(CampaignEngine.getInstance().getFaction(factionId));
		}
	}
}
