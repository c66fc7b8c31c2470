/*
 * Collects a battle's setup from a mission definition script and then builds a combat engine from
 * it. The spec constructor hands this object to the spec's plugin, whose defineMission calls the
 * init, add and set methods here to fill per-side fleets, map features, layers, triggers and
 * briefing lines. Nothing reaches the engine until load runs. load replaces the engine singleton,
 * then applies the background, the map, the fleets and the triggers in a fixed order. initFleet
 * must run for a side before any method that looks that side up, or sides.get returns null and the
 * call throws NullPointerException.
 */
package com.fs.starfarer.title.mission;

import com.fs.starfarer.api.campaign.PlanetAPI;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.combat.BattleCreationContext;
import com.fs.starfarer.api.combat.BattleObjectiveAPI;
import com.fs.starfarer.api.combat.EveryFrameCombatPlugin;
import com.fs.starfarer.api.combat.ViewportAPI;
import com.fs.starfarer.api.fleet.FleetGoal;
import com.fs.starfarer.api.fleet.FleetMemberAPI;
import com.fs.starfarer.api.fleet.FleetMemberType;
import com.fs.starfarer.api.mission.FleetSide;
import com.fs.starfarer.api.mission.MissionDefinitionAPI;
import com.fs.starfarer.campaign.fleet.CrewComposition;
import com.fs.starfarer.campaign.fleet.FleetMember;
import com.fs.starfarer.combat.FleetRoster;
import com.fs.starfarer.combat.CombatEngine;
import com.fs.starfarer.combat.CombatFleetManager;
import com.fs.starfarer.combat.ai.admiral.AdmiralAI;
import com.fs.starfarer.combat.map.BattleMap;
import com.fs.starfarer.combat.map.MapLayer;
import com.fs.starfarer.combat.map.MapPlugin;
import com.fs.starfarer.combat.triggers.CombatTrigger;
import com.fs.starfarer.combat.triggers.DefeatOnShipLossTrigger;
import com.fs.starfarer.loading.ShipNameStore;
import com.fs.starfarer.loading.SpecStore;
import com.fs.starfarer.loading.VariantLoader;
import com.fs.starfarer.loading.specs.FighterWingSpec;
import com.fs.starfarer.loading.specs.HullVariantSpec;
import com.fs.starfarer.rpg.Person;
import com.fs.starfarer.util.InputTypes;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class BattleMission implements MissionDefinitionAPI {
    private static Logger log = Logger.getLogger(BattleMission.class);
	
	/**
	 * Every part of the context starts null. load hands this same object to the engine, and
	 * getContext returns it.
	 */
	private BattleCreationContext context = new BattleCreationContext(null, null, null, null);
	
	private Color glowColor = null;
	/**
	 * One entry per side, created by initFleet; calling initFleet again for the same side replaces
	 * the entry and drops members already added.
	 */
	private Map<FleetSide, SideFleet> sides = new HashMap<FleetSide, SideFleet>();
	private List<String> briefingItems = new ArrayList<String>();
	private MissionSpec spec;
	private String backgroundSprite = null;
	/**
	 * These 2048 defaults are what load passes to the engine unless setPlanetBgSize runs first.
	 */
	private float planetBgWidth = 2048;
	private float planetBgHeight = 2048;
	private BattleMap combatMap = new BattleMap();
	/**
	 * combatTriggers go to the engine, while triggers are map layers added to the
	 * BattleMap; both are applied only in load.
	 */
	private List<CombatTrigger> combatTriggers = new ArrayList<CombatTrigger>();
	private List<MapLayer> triggers = new ArrayList<MapLayer>();
	private boolean aiWantsToFight = false;
	private boolean hyperspaceMode = false;
	
	public void load() {
		// Destroying the current engine first means the getInstance call below does not hand back
		// the engine of an earlier battle.
		CombatEngine.destroyInstance();
		
		CombatEngine engine = CombatEngine.getInstance();
		engine.setContext(context);
		if (hyperspaceMode) {
			engine.setHyperspaceMode();
		}
		
		if (backgroundSprite != null) {
			CombatEngine.replaceBackground(backgroundSprite, hyperspaceMode);
		} else {
			CombatEngine.setDefaultBackground(hyperspaceMode);
		}
		
		// Layers join the map before the map is given to the engine, so the engine receives them
		// with it.
		for (MapLayer t : triggers) {
			combatMap.addLayer(t);
		}
		
		engine.setCombatMap(combatMap);
		engine.setBackgroundGlowColor(glowColor);
		
		engine.setPlanetBgWidth(planetBgWidth);
		engine.setPlanetBgHeight(planetBgHeight);
		
		
		// Fleets are added before strengths are computed, so the strengths cover every side's
		// roster.
		applyFleetSettings();
		
		engine.computeFleetStrengths();
		
		// Combat triggers are attached last, after the map and all fleets are in place.
		for (CombatTrigger t : combatTriggers) {
			engine.addTrigger(t);
		}
	}
	
	
	public BattleCreationContext getContext() {
		return context;
	}

	public void setBackgroundGlowColor(Color glowColor) {
		this.glowColor = glowColor;
	}
	
	/**
	 * Requires initFleet for that side. The members are only recorded here and are copied into
	 * that side's fleet manager during load.
	 */
	public void setCrashMothballed(FleetSide side, FleetMemberAPI member) {
		sides.get(side).crashMothballed.add(member);
	}
	
	private void applyFleetSettings() {
		// A first pass adds every fleet to the engine, so the second pass fetches each side's
		// fleet manager only after all fleets are registered.
		for (SideFleet s : sides.values()) {
			CombatEngine.getInstance().addFleet(s.fleet, s.goal);
			CombatEngine.getInstance().getFleetManager(s.fleet.getSide()).getCrashMothballed().addAll(s.crashMothballed);
		}
		
		for (SideFleet s : sides.values()) {
			CombatFleetManager manager = CombatEngine.getInstance().getFleetManager(s.fleet.getSide());
			// The same willingness flag goes to every side, player-controlled or not.
			manager.setAIWillingToEngage(aiWantsToFight);
			
			// Player-controlled sides get an AdmiralAI built with false, all others with true.
			if (s.playerControlled) {
				manager.setAdmiralAI(new AdmiralAI(manager, false));
			} else {
				manager.setAdmiralAI(new AdmiralAI(manager, true));
			}
			
			// commandRating goes to the task manager fetched with false and commandRatingAlt to
			// the one fetched with true; the shorter initFleet overloads give both the same value.
			manager.getTaskManager(false).getCommandPointsStat().modifyFlat("command_rating_mission_bonus", s.commandRating);
			manager.getTaskManager(true).getCommandPointsStat().modifyFlat("command_rating_mission_bonus", s.commandRatingAlt);
			
			// Each side's commander is the Person created along with its SideFleet.
			manager.setDefaultCommander(s.commander);
		}
	}

	public void setPlanetBgSize(float planetBgWidth, float planetBgHeight) {
		this.planetBgWidth = planetBgWidth;
		this.planetBgHeight = planetBgHeight;
	}


	/**
	 * With this constructor spec stays null and no definition plugin runs, so the mission is built
	 * only by direct calls.
	 */
	public BattleMission() {
		
	}
	
	public BattleMission(MissionSpec spec) {
		this.spec = spec;
		// defineMission runs inside the constructor, after the field initializers, so it sees
		// every default declared above. A background the spec names is read afterwards and
		// replaces any sprite name the plugin set.
		spec.createPlugin().defineMission(this);
		if (spec.getBackgroundSprite() != null) {
			backgroundSprite = spec.getBackgroundSprite();
		}
	}
	
	
	@Override
	public void setBackgroundSpriteName(String spriteName) {
		backgroundSprite = spriteName;
	}

	public MissionSpec getSpec() {
		return spec;
	}
	
	public List<String> getBriefingItems() {
		return briefingItems;
	}
	
	/**
	 * Unlike the other per-side getters, this one accepts a side without initFleet and returns
	 * null.
	 */
	public PersonAPI getDefaultCommander(FleetSide side) {
		SideFleet s = sides.get(side);
		if (s == null) return null;
		return s.commander;
	}
	
	public FleetRoster getFleet(FleetSide side) {
		return sides.get(side).fleet;
	}
	
	public FleetGoal getGoal(FleetSide side) {
		return sides.get(side).goal;
	}

	/**
	 * minDensity and maxDensity become the plugin's size range; the false flag distinguishes this
	 * plugin from the ring form below.
	 */
	public void addAsteroidField(float x, float y, float w, float h, float minDensity, float maxDensity, int numAsteroids) {
		MapPlugin plugin = new MapPlugin(false);
		plugin.setBounds(x, y, w, h);
		plugin.setSizeRange(minDensity, maxDensity);
		plugin.setCount(numAsteroids);
		
		combatMap.addPlugin(plugin);
	}
	/**
	 * Same as addAsteroidField except that the plugin is built with true and the two radii are
	 * used as its size range.
	 */
	public void addRingAsteroids(float x, float y, float w, float h, float innerRadius, float outerRadius, int numAsteroids) {
		MapPlugin plugin = new MapPlugin(true);
		plugin.setBounds(x, y, w, h);
		plugin.setSizeRange(innerRadius, outerRadius);
		plugin.setCount(numAsteroids);
		
		combatMap.addPlugin(plugin);
	}
	
	public void addNebula(float x, float y, float radius) {
		combatMap.addCloud(x, y, radius);
	}

	public void setNebulaTex(String texName) {
		combatMap.setNebulaTexture(texName);
	}

	public void setNebulaMapTex(String texName) {
		combatMap.setNebulaMapTexture(texName);
	}	

	public void addObjective(float x, float y, String type, BattleObjectiveAPI.Importance importance) {
		combatMap.addObjective(x, y, type, importance);
	}
	
	public void addPlanet(float x, float y, float radius, String type, float orbitRadius) {
		combatMap.addPlanet(x, y, type, radius, orbitRadius);
	}
	
		public void addPlanet(float x, float y, float radius, String type, float orbitRadius, boolean hasAtmosphere) {
			combatMap.addPlanet(x, y, type, radius, orbitRadius, hasAtmosphere);
		}
		
		public void addPlanet(float x, float y, float radius, PlanetAPI type, float orbitRadius, boolean hasAtmosphere) {
			combatMap.addPlanet(x, y, type, radius, orbitRadius, hasAtmosphere);
		}
		
	/**
	 * PLAYER becomes owner 0 and every other side owner 1, matching the owner given to the roster
	 * in initFleet.
	 */
	public void addFleetMember(FleetSide side, FleetMember member) {
		if (side == FleetSide.PLAYER) {
			member.setOwner(0);
		} else {
			member.setOwner(1);
		}
		sides.get(side).fleet.addMember(member);
	}
 	
	public void addFleetMember(FleetSide side, FleetMemberAPI member) {
	    SideFleet s = sides.get(side);
	    // The cast throws ClassCastException for any FleetMemberAPI that is not a FleetMember.
	    FleetMember mem = (FleetMember) member;
		if (side == FleetSide.PLAYER) {
			mem.setOwner(0);
		} else {
			mem.setOwner(1);
		}
	    s.fleet.addMember(mem);
	}
	
	public FleetMemberAPI addToFleet(FleetSide side, String variantId, FleetMemberType type, String shipName, boolean flagship) {
	    SideFleet s = sides.get(side);

		// for the player's side, use the variant chosen for this slot if it is of the same hull
		if (side == FleetSide.PLAYER) {
			// The member count before adding is the new member's slot index: with two members
			// already in the roster, the third gets slot 2.
			int index = s.fleet.getMembers().size();
			String modVariantId = VariantLoader.getSlotVariantId(spec, index);
			// Replacement needs a SHIP member whose slot variant exists and has the same hull id
			// as the requested variant; otherwise the requested variantId is kept.
			if (type == FleetMemberType.SHIP && VariantLoader.hasVariant(modVariantId)) {
				HullVariantSpec origVer = VariantLoader.loadVariant(variantId);
				HullVariantSpec modVer = VariantLoader.loadVariant(modVariantId);
				if (origVer.getHullSpec().getHullId().equals(modVer.getHullSpec().getHullId())) {
					variantId = modVariantId;
				}
			}
		}
		
	    FleetMember member = s.fleet.addMember(variantId, shipName, type, flagship);
	    
	    // The new member starts with exactly its minimum crew and the CR from
	    // FleetMember.getBaseCRForCrewXPLevel, and updateStats recomputes its stats from those
	    // values.
	    CrewComposition comp = new CrewComposition();
	    comp.addCrew(member.getMinCrew());
	    
	    member.setCrewComposition(comp);
	    member.getRepairTracker().setCR(FleetMember.getBaseCRForCrewXPLevel());
	    member.updateStats();
	    
	    // A null name, which the four-argument overload always passes, is replaced by one
	    // generated from the member and the fleet's name.
	    if (shipName == null) {
	    	member.setShipName(ShipNameStore.generateName(member, s.fleet.getName()));
	    }
	    return member;
	}
	public FleetMemberAPI addToFleet(FleetSide side, String variantId, FleetMemberType type, boolean flagship) {
		return addToFleet(side, variantId, type, null, flagship);
	}
	
	public void initFleet(FleetSide side, String id, FleetGoal goal, boolean clientControlled) {
		// Without ratings, both command ratings are 0.
		initFleet(side, id, goal, clientControlled, 0);
	}

	public void initFleet(FleetSide side, String id, FleetGoal goal, boolean clientControlled, int commandRating) {
		initFleet(side, id, goal, clientControlled, commandRating, commandRating);
	}
	
	public void initFleet(FleetSide side, String id, FleetGoal goal, boolean clientControlled, int commandRatingAtStart, int commandRatingAtEnd) {
		// Only PLAYER maps to owner 0; any other side gets owner 1.
		int owner = side == FleetSide.PLAYER ? 0 : 1;
	    FleetRoster fleet = new FleetRoster(owner, id);
	    // This placeholder title stays until setFleetTagline replaces it.
	    fleet.setTitle("Use setFleetTagline() to set this string");
	    SideFleet s = new SideFleet();
		s.fleet = fleet;
		s.goal = goal;
		s.playerControlled = clientControlled;
		s.commandRating = commandRatingAtStart;
		s.commandRatingAlt = commandRatingAtEnd;
	    sides.put(side, s);
	}
	
	
	/**
	 * The map is centred on the origin, as the BattleMap defaults are.
	 */
	public void initMap(float widthPx, float heightPx, float cellWidthPx, float cellHeightPx) {
		combatMap.setBounds(-widthPx / 2f, widthPx / 2f, -heightPx / 2f, heightPx / 2f);
	}

	public BattleMap getMap() {
		return combatMap;
	}
	
	public void addBriefingItem(String item) {
		briefingItems.add(item);
	}

	public void setFleetTagline(FleetSide side, String tagline) {
	    sides.get(side).fleet.setTitle(tagline);
	}
	
	public String getTagline(FleetSide side) {
	    return sides.get(side).fleet.getTitle();
	}
	
	
	public FleetMember getPlayerFlagship() {
	    SideFleet s = sides.get(FleetSide.PLAYER);
	    // i counts the members before the flagship, so it is the flagship's slot index for the
	    // variant lookup, as in addToFleet.
	    int i = 0; 
	    for (FleetMember member : s.fleet.getMembers()) {
	    	if (member.isFlagship()) {
	    		// swap in the variant chosen for this slot if it is of the same hull
	    		String id = VariantLoader.getSlotVariantId(spec, i);
	    		if (member.getType() == FleetMemberType.SHIP && VariantLoader.hasVariant(id)) {
	    			// The original variant is loaded with an extra true flag and can be null, in
	    			// which case the flagship keeps its current variant.
	    			HullVariantSpec origVer = VariantLoader.loadVariant(member.getSpecId(), true);
	    			HullVariantSpec modVer = VariantLoader.loadVariant(id);
	    			if (origVer != null && origVer.getHullSpec().getHullId().equals(modVer.getHullSpec().getHullId())) {
	    				member.setVariant(modVer, false, true);
	    			}
	    		}
	    		
	    		return member;
	    	}
	    	i++;
	    }
	    // If no member is marked as flagship, the result is null; a missing PLAYER side throws
	    // NullPointerException instead.
	    return null;
	}
	
	
	public void defeatOnShipLoss(String id) {
		combatTriggers.add(new DefeatOnShipLossTrigger(id));
	}
	
	/**
	 * Layers are only collected here; load adds them to the map.
	 */
	public void addTrigger(MapLayer trigger) {
		triggers.add(trigger);
	}
	
	public List<CombatTrigger> getCombatTriggers() {
		return combatTriggers;
	}
	
	public void addObjective(float x, float y, String type) {
		addObjective(x, y, type, BattleObjectiveAPI.Importance.NORMAL);
	}

	/**
	 * A fighter wing lookup is tried first. Any exception from it falls back to treating the id as
	 * a hull variant, and that variant's hull fleet points are returned.
	 */
	public int getFleetPointCost(String variantOrWingId) {
		try {
			return SpecStore.getSpec(FighterWingSpec.class, variantOrWingId).getFleetPoints();
		} catch (Exception ex) {
			HullVariantSpec spec = SpecStore.getSpec(HullVariantSpec.class, variantOrWingId);
			return spec.getHullSpec().getFleetPoints();
		}
	}

	
	/**
	 * Per-side setup held until load: the roster, goal, control flag, the two command ratings, the
	 * commander and the members marked to crash mothballed.
	 */
	private class SideFleet {
		FleetRoster fleet;
		FleetGoal goal;
		boolean playerControlled = false;
		int commandRating = 0;
		public int commandRatingAlt;
		public Person commander = new Person();
		List<FleetMemberAPI> crashMothballed = new ArrayList<FleetMemberAPI>();
	}

	public void setAIWantsToFight(boolean wants) {
		aiWantsToFight = wants;
	}

	/**
	 * Recomputes stats for every member of every initialised side.
	 */
	public void finishRefitOnAllShips() {
		for (SideFleet s : sides.values()) {
			for (FleetMember member : s.fleet.getMembers()) {
				member.updateStats();
			}
		}
	}

	public void setHyperspaceMode(boolean hyperspaceMode) {
		this.hyperspaceMode = hyperspaceMode;
	}

	/**
	 * Adapts an EveryFrameCombatPlugin to the MapLayer interface, so addPlugin can run it as a map
	 * layer.
	 */
	public static class PluginTrigger implements MapLayer {
		private EveryFrameCombatPlugin plugin;
		
		public PluginTrigger(EveryFrameCombatPlugin plugin) {
			this.plugin = plugin;
		}
		
		public void advance(float amount, InputTypes.InputEventList events) {
			// Events are copied into a new list and wrapped read-only, so the plugin cannot change
			// the caller's event list.
			List<InputTypes.InputEvent> internal = new ArrayList<InputTypes.InputEvent>();
			for (InputTypes.InputEvent ev : events) {
				internal.add(ev);
			}
			List list = Collections.unmodifiableList(internal);
			plugin.advance(amount, list);
		}

		public void renderUi(ViewportAPI viewport) {
			plugin.renderInUICoords(viewport);
		}

		public void renderWorld(ViewportAPI viewport) {
			plugin.renderInWorldCoords(viewport);
		}

		public void init(BattleMap bm) {
			// The BattleMap argument is ignored; the plugin is initialised with the current engine
			// singleton.
			plugin.init(CombatEngine.getInstance());
		}

		public EveryFrameCombatPlugin getPlugin() {
			return plugin;
		}
	}

	/**
	 * The plugin reaches the map only when load runs.
	 */
	public void addPlugin(EveryFrameCombatPlugin plugin) {
		addTrigger(new PluginTrigger(plugin));
	}	
}
