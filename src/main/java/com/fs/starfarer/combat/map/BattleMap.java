/*
 * Holds the rectangular bounds of a combat map and the setup that fills it. addObjective, addCloud
 * and the addPlanet overloads only queue PendingAction objects, and applyPending later initialises
 * plugins and layers, runs the queue and has the engine carry out its removes and adds. Once per
 * frame, advance first ticks plugins and layers, then expires hulks that have drifted well outside
 * the bounds and pushes live ships back from the edges, telling each MapBoundsListener. Layers
 * that are BattleMission.PluginTrigger also receive viewport rendering and input.
 */
package com.fs.starfarer.combat.map;

import com.fs.starfarer.api.campaign.PlanetAPI;
import com.fs.starfarer.api.combat.BattleObjectiveAPI;
import com.fs.starfarer.campaign.CampaignPlanet;
import com.fs.starfarer.combat.CombatEngine;
import com.fs.starfarer.combat.CombatViewport;
import com.fs.starfarer.combat.ShapeHolder.CombatEntity;
import com.fs.starfarer.combat.entities.BattleObjective;
import com.fs.starfarer.combat.entities.Ship;
import com.fs.starfarer.combat.entities.terrain.Planet;
import com.fs.starfarer.prototype.Utils;
import com.fs.starfarer.settings.StarfarerSettings;
import com.fs.starfarer.title.mission.BattleMission;
import com.fs.starfarer.util.InputTypes;

import java.util.ArrayList;
import java.util.List;

import org.lwjgl.util.vector.Vector2f;

public class BattleMap {

	/**
	 * Slack that clampToBounds allows past the inner edge, in world units.
	 */
	public static final float MARGIN = 100f;	
	/**
	 * Added to a hulk's collision radius to get how far past a bound it may drift before advance
	 * expires it.
	 */
	private static final float SHIP_SAFE_DISTANCE = 600f;
	
	private List<MapPlugin> plugins = new ArrayList<MapPlugin>();
	private List<PendingAction> pendingActions = new ArrayList<PendingAction>();
	private List<MapLayer> layers = new ArrayList<MapLayer>();
	private List<MapBoundsListener> boundsListeners = new ArrayList<MapBoundsListener>();
	
	/**
	 * Default bounds give a 2000 by 2000 map centred on the origin until setBounds replaces them.
	 */
	private float minX = -1000f;
	private float maxX = 1000f;
	private float minY = -1000f;
	private float maxY = 1000f;
	private String nebulaTexture = StarfarerSettings.getSpriteName("terrain", "nebula");
	private String nebulaMapTexture = StarfarerSettings.getSpriteName("terrain", "nebula_map");
	
	/**
	 * Returns the center of the map.
	 */
	public Vector2f getCenter() {
		return new Vector2f((this.maxX + this.minX) / 2f, (this.maxY + this.minY) / 2f);
	}

	public void addBoundsListener(MapBoundsListener listener) {
		boundsListeners.add(listener);
	}
	
	/**
	 * Stores the four values as given; nothing checks that each min is below its max.
	 */
	public void setBounds(float minX, float maxX, float minY, float maxY) {
		this.minX = minX;
		this.minY = minY;
		this.maxX = maxX;
		this.maxY = maxY;
	}
	
	public void setNebulaTexture(String textureId) {
		this.nebulaTexture = textureId;
	}
	public void setNebulaMapTexture(String textureId) {
		this.nebulaMapTexture = textureId;
	}
	public String getNebulaTexture() {
		return this.nebulaTexture;
	}
	public String getNebulaMapTexture() {
		return this.nebulaMapTexture;
	}
	
	/**
	 * Applies MapPlugins and MapLayers that have been registered, as well as 
	 * entities like BattleObjectives and Clouds.
	 */
	public void applyPending() {
		
		for (MapPlugin plugin : plugins) {
			plugin.init(this);
		}
		
		// Iterates over a copy, so a layer may add layers during init without breaking the loop;
		// layers added this way are not initialised in this pass.
		for (MapLayer layer : new ArrayList<MapLayer>(layers)) {
			layer.init(this);
		}
		
		// The queue is filled by the add methods above and must be set up before this call.
		for (PendingAction action : this.pendingActions) {
			action.execute();
		}
		
		// Runs after every spawner has executed, so objects they passed to addObject are processed
		// in the same call, removes first and then adds.
		CombatEngine.getInstance().executeRemoves();
		CombatEngine.getInstance().executeAdds();
	}
	
	public void initViewport(CombatViewport viewport) {
		for (MapLayer layer : new ArrayList<MapLayer>(layers)) {
			if (layer instanceof BattleMission.PluginTrigger) {
				((BattleMission.PluginTrigger) layer).renderUi(viewport);
			}
		}
	}
	
	public void renderViewport(CombatViewport viewport) {
		for (MapLayer layer : new ArrayList<MapLayer>(layers)) {
			if (layer instanceof BattleMission.PluginTrigger) {
				((BattleMission.PluginTrigger) layer).renderWorld(viewport);
			}
		}
	}
	
	public void processInput(float amount, InputTypes.InputEventList events) {
		for (MapLayer layer : new ArrayList<MapLayer>(layers)) {
			if (layer instanceof BattleMission.PluginTrigger) {
				BattleMission.PluginTrigger trigger = (BattleMission.PluginTrigger) layer;
				if (trigger.getPlugin() != null) {
					// Each trigger gets its own fresh list copied from the events, so a change one
					// plugin makes to its list does not reach the next.
					List list = new ArrayList();
					for(InputTypes.InputEvent e : events) { list.add(e); }
					
					trigger.getPlugin().processInputPreCoreControls(amount, list);
				}
			}
		}
	}

	/**
	 * Plugins and layers advance even while paused; bound handling below runs only when the engine
	 * is not paused.
	 */
	public void advance(float amount, InputTypes.InputEventList events) {
		for (MapPlugin plugin : plugins) {
			plugin.advance(amount);
		}
		
		for (MapLayer layer : new ArrayList<MapLayer>(layers)) {
			layer.advance(amount, events);
		}
		
		if (CombatEngine.getInstance().isPaused()) return;
		
		float cX = (this.minX + this.maxX) / 2f;
		float cY = (this.minY + this.maxY) / 2f;

		List<Ship> ships = CombatEngine.getInstance().getObjects().getList(Ship.class);
		for (Ship ship : ships) {
			Vector2f loc = ship.getLocation();
			
			// remove hulks that have drifted far away from the battlefield
			float dist = SHIP_SAFE_DISTANCE + ship.getCollisionRadius();
			// With radius 50 and minX -1000, dist is 650, so the hulk expires only once x drops
			// below -1650.
			if (ship.isHulk()) {
				if (loc.x + dist < minX || loc.x - dist > maxX || 
					loc.y + dist < minY || loc.y - dist > maxY) {
					ship.expire();
				}
			}
			
			// apply a force to nudge ships that have come too close to the 
			// map bounds back inside.  Will also notify MapBoundsListeners.
			if (!ship.isIgnoresMapBounds() &&
					!(ship.isRetreating() && ship.isTravelDriveOn()) &&
					!ship.isHulk()) {
				// A ship counts as outside as soon as it is within 200 units of any edge, even
				// while still inside the map.
				float threshold = 200f;
				
				boolean outside = false;
				if (loc.x < minX + threshold) outside = true;
				else if (loc.x > maxX - threshold) outside = true;
				else if (loc.y < minY + threshold) outside = true;
				else if (loc.y > maxY - threshold) outside = true;
			
				if (outside) {
					Vector2f nudge = Utils.normalise(Utils.getDirection(ship.getLocation(), new Vector2f(cX, cY)));
					
					// Push strength is the larger of max speed and twice the acceleration, with a
					// floor of 25; a ship with max speed 100 and acceleration 40 gets 100.
					float accel = Math.max(ship.getMaxSpeed(), ship.getAcceleration() * 2f);
					accel = Math.max(accel, 25f);
					// A ship whose engine is disabled is pushed at its current speed, but at least
					// 25.
					if (ship.isEngineDisabled()) {
						accel = Math.max(25f, ship.getVelocity().length());
					}
					
					// Scaling by the frame time makes the push a per-second rate: with accel 100
					// and amount 0.1 the velocity changes by 10 along the unit nudge.
					nudge.scale(amount * accel);
					// Writes the sum straight into the ship's velocity vector, which the ship
					// itself holds.
					Vector2f.add(new Vector2f(ship.getVelocity()), nudge, ship.getVelocity());
					
					float speed = ship.getVelocity().length();
					// Brakes an over-speed ship by accel*2*amount but never below max speed: with
					// max speed 100, accel 100 and amount 0.1, speed 130 becomes 110, while speed
					// 105 would drop to 85, so slowdown becomes 5 and the speed ends at exactly 100.
					if (speed >= Math.max(ship.getMaxSpeed(), 25f)) {
						float slowdown = accel * 2f * amount;
						if (speed - slowdown < ship.getMaxSpeed()) slowdown = speed - ship.getMaxSpeed();
						ship.getVelocity().scale((speed - slowdown) / speed);
					}
					
					// Listeners are called on every advance while the ship stays in the edge zone,
					// not just the first time.
					for (MapBoundsListener lis : this.boundsListeners) {
						lis.shipReachedMapBounds(ship);
					}
				}
			}
		}
	}
	
	public boolean isInsideBounds(CombatEntity entity) {
		return isInsideBounds(entity.getLocation());
	}
	/**
	 * Points lying exactly on an edge count as inside.
	 */
	public boolean isInsideBounds(Vector2f loc) {
		if (loc.x < this.minX) return false;
		if (loc.x > this.maxX) return false;
		if (loc.y < this.minY) return false;
		if (loc.y > this.maxY) return false;
		return true;
	}
	
	/**
	 * Keeps an object of size w by h from sitting more than MARGIN past the point where its
	 * half-size reaches an edge; with minX -1000, w 400 and MARGIN 100, any x below -900 is set to
	 * -900.
	 */
	public void clampToBounds(Vector2f loc, float w, float h) {
		if (this.minX + w / 2f > loc.x + MARGIN) loc.x = this.minX + w / 2f - MARGIN;
		if (this.minY + h / 2f > loc.y + MARGIN) loc.y = this.minY + h / 2f - MARGIN;
		if (this.maxX - w / 2f < loc.x - MARGIN) loc.x = this.maxX - w / 2f + MARGIN;
		if (this.maxY - h / 2f < loc.y - MARGIN) loc.y = this.maxY - h / 2f + MARGIN;
	}
	
	/**
	 * Points lying exactly on an edge are not outside, matching isInsideBounds.
	 */
	public boolean isOutsideBounds(CombatEntity entity) {
		float x = entity.getLocation().x;
		float y = entity.getLocation().y;
		if (x > this.maxX) return true;
		if (x < this.minX) return true;
		if (y > this.maxY) return true;
		if (y < this.minY) return true;
		return false;
	}
	/**
	 * A positive margin widens the allowed area on every side and a negative one shrinks it.
	 */
	public boolean isOutsideBounds(CombatEntity entity, float margin) {
		float x = entity.getLocation().x;
		float y = entity.getLocation().y;
		if (x > this.maxX + margin) return true;
		if (x < this.minX - margin) return true;
		if (y > this.maxY + margin) return true;
		if (y < this.minY - margin) return true;
		return false;
	}
	
	public void addObjective(float x, float y, String name, BattleObjectiveAPI.Importance importance) {
		pendingActions.add(new ObjectiveSpawner(x, y, name, importance));
	}
	
	public void addCloud(float x, float y, float size) {
		pendingActions.add(new CloudSpawner(x, y, size));
	}
	
	public void addPlanet(float x, float y, String texture, float baseSize, float orbitRadius) {
		pendingActions.add(new PlanetSpawner(new Vector2f(x, y), texture, baseSize, orbitRadius));
	}
	
	public void addPlanet(float x, float y, String texture, float baseSize, float orbitRadius, boolean background) {
		pendingActions.add(new PlanetSpawner(new Vector2f(x, y), texture, baseSize, orbitRadius, background));
	}
	
	public void addPlanet(float x, float y, PlanetAPI planet, float baseSize, float orbitRadius, boolean background) {
		pendingActions.add(new PlanetSpawner(new Vector2f(x, y), planet, baseSize, orbitRadius, background));
	}
	
	public void addLayer(MapLayer layer) {
		layers.add(layer);
	}
	
	/**
	 * Returns the live list, so callers can change which layers are initialised and advanced.
	 */
	public List<MapLayer> getLayers() {
		return layers;
	}
	
	public void addPlugin(MapPlugin plugin) {
		plugins.add(plugin);
	}
	
	private class CloudSpawner implements PendingAction {
		private Vector2f location;
		private float radius;
		private CloudSpawner(float x, float y, float radius) {
			location = new Vector2f(x, y);
			this.radius = radius;
		}
		public void execute() {
			CombatEngine.getInstance().getCloudSystem().spawnCloud(location, radius);
		}
	}
	
	private class ObjectiveSpawner implements PendingAction {
		private Vector2f location;
		private String name;
		private BattleObjectiveAPI.Importance importance;
		private ObjectiveSpawner(float x, float y, String name, BattleObjectiveAPI.Importance importance) {
			location = new Vector2f(x, y);
			this.name = name;
			this.importance = importance;
		}
		public void execute() {
			CombatEngine.getInstance().addObject(new BattleObjective(name, location, importance));
		}
	}

	/**
	 * Builds either from a plain planet type string or from a campaign planet whose graphics spec
	 * and light colour are copied.
	 */
	private class PlanetSpawner implements PendingAction {
		private Vector2f location;
		private String planetType;
		private float radius;
		private float orbitRadius;
		private boolean background = false;
		private PlanetAPI campaignPlanet = null;
		
		/**
		 * This constructor leaves background at false.
		 */
		private PlanetSpawner(Vector2f location, String planetType, float radius, float orbitRadius) {
			this.location = location;
			this.planetType = planetType;
			this.radius = radius;
			this.orbitRadius = orbitRadius;
		}
		public PlanetSpawner(Vector2f location, PlanetAPI planet, float radius, float orbitRadius, boolean background) {
			this.location = location;
			this.campaignPlanet = planet;
			this.radius = radius;
			this.orbitRadius = orbitRadius;
			this.background = background;
		}
		public PlanetSpawner(Vector2f location, String planetType, float radius, float orbitRadius, boolean background) {
			this.location = location;
			this.planetType = planetType;
			this.radius = radius;
			this.orbitRadius = orbitRadius;
			this.background = background;
		}
		public void execute() {
			Planet planet;
			// The campaign planet is cast to CampaignPlanet, so any other PlanetAPI implementation
			// fails here; its spec is cloned before use.
			if (campaignPlanet != null) {
				planet = new Planet(((CampaignPlanet) campaignPlanet).getGraphics().getSpec().clone(), radius, orbitRadius, location);
				planet.setLightColorOverride(((CampaignPlanet) campaignPlanet).getLightColor());
			} else {
				planet = new Planet(planetType, radius, orbitRadius, location);
			}
			planet.setBackgroundPlanet(background);
			CombatEngine.getInstance().addObject(planet);
		}
	}
	
	public float getWidth() {
		return maxX - minX;
	}
	public float getHeight() {
		return maxY - minY;
	}
	
	private interface PendingAction {
		void execute();
	}

	public float getMinX() {
		return minX;
	}

	public float getMaxX() {
		return maxX;
	}

	public float getMinY() {
		return minY;
	}

	public float getMaxY() {
		return maxY;
	}
	
	public static enum Side {
		TOP,
		BOTTOM,
		LEFT,
		RIGHT,
	}
	
	/**
	 * Implementations are called from advance for every ship pushed back that frame.
	 */
	public interface MapBoundsListener {
		void shipReachedMapBounds(Ship ship);
	}
}
