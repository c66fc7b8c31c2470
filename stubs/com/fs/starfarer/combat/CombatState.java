/*
 * Stand-in for the game's combat state. On entering, every reserve member of both sides is
 * deployed at its side's edge of the map (the player's side at the bottom), facing the other side
 * (deploying gives a ship its AI). Each frame it advances the engine and the running tutorial, and
 * draws the whole battle map from above: fog of war, a fleet marker for each ship the player's
 * side sees, objective and planet markers, asteroids, billboards, beams, hit glows with a label of
 * the damage, and the tutorial's messages in a banner (and in the log; a finished tutorial's last
 * message stays). A left click on one of the player's ships makes it the player's ship (the
 * stand-in for the Transfer Command order). The battle ends, back to the title, on Escape, and a
 * mission's battle also when a side has nothing deployed or in reserve.
 */
package com.fs.starfarer.combat;

import com.fs.graphics.text.TextLabel;
import com.fs.starfarer.GameExitException;
import com.fs.starfarer.api.combat.CombatEngineLayers;
import com.fs.starfarer.campaign.fleet.FleetMember;
import com.fs.starfarer.combat.entities.BattleObjective;
import com.fs.starfarer.combat.entities.Billboard;
import com.fs.starfarer.combat.entities.MovingRay;
import com.fs.starfarer.combat.entities.Ship;
import com.fs.starfarer.combat.entities.ship.effects.HitGlowEffects;
import com.fs.starfarer.combat.entities.terrain.Asteroid;
import com.fs.starfarer.combat.entities.terrain.Planet;
import com.fs.starfarer.combat.hud.FadingBanner;
import com.fs.starfarer.combat.hud.FadingEntity;
import com.fs.starfarer.combat.hud.FogOfWarRenderer;
import com.fs.starfarer.combat.hud.ObjectiveIndicator;
import com.fs.starfarer.combat.hud.PlanetMarker;
import com.fs.starfarer.combat.map.BattleMap;
import com.fs.starfarer.fleetmarkers.FleetMarker;
import com.fs.starfarer.prototype.Utils;
import com.fs.starfarer.renderers.HitGlow;
import com.fs.starfarer.renderers.Particle;
import com.fs.starfarer.renderers.ParticleManager;
import com.fs.starfarer.renderers.RectRenderer;
import com.fs.starfarer.title.TitleScreenState;
import com.fs.starfarer.tutorial.CombatTutorial;
import com.fs.state.AppDriver;
import com.fs.state.AppState;

import java.awt.Color;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.GL11;
import org.lwjgl.util.vector.Vector2f;

public class CombatState implements AppState {

	public static final String STATE_ID = "CombatState";
	private static final float HIT_GLOW_TIME = 0.5f;
	/**
	 * The smallest fleet marker, in pixels; a larger ship's marker covers its hull.
	 */
	private static final float MARKER_SIZE = 16f;
	/**
	 * The map scale at which an objective's icon has its sprite's size.
	 */
	private static final float OBJECTIVE_ICON_SCALE = 0.075f;

	private static Logger log = Logger.getLogger(CombatState.class);

	private static CombatTutorial tutorial;

	private Map<Object, FadingEntity> markers = new LinkedHashMap<Object, FadingEntity>();
	private Map<HitGlowEffects.HitGlow, Float> glows = new LinkedHashMap<HitGlowEffects.HitGlow, Float>();
	private ParticleManager particles;
	private FadingBanner banner;
	private TextLabel label;
	private int messagesShown;

	/**
	 * The tutorial the next battle runs; null for a mission.
	 */
	public static void setTutorial(CombatTutorial running) {
		tutorial = running;
	}

	public String getID() {
		return STATE_ID;
	}

	public void enter() {
		CombatEngine engine = CombatEngine.getInstance();
		BattleMap map = engine.getCombatMap();
		for (int side = 0; side < 2; side++) {
			List<FleetMember> reserves = engine.getFleetManager(side).getReserves();
			for (int i = 0; i < reserves.size(); i++) {
				Vector2f location = new Vector2f(map.getMinX() + map.getWidth() * (i + 1) / (reserves.size() + 1),
						side == 0 ? map.getMinY() : map.getMaxY());
				engine.getFleetManager(side).spawnShipOrWing(reserves.get(i).getSpecId(), location, side == 0 ? 90f : 270f);
			}
			reserves.clear();
		}
		engine.executeAdds();
		markers.clear();
		glows.clear();
		particles = new ParticleManager();
		banner = new FadingBanner();
		label = new TextLabel("", "graphics/fonts/victor14.fnt");
		messagesShown = 0;
	}

	public void advance(float amount) {
		if (Display.isCloseRequested()) {
			throw new GameExitException();
		}
		boolean over = false;
		while (Keyboard.next()) {
			if (Keyboard.getEventKeyState() && Keyboard.getEventKey() == Keyboard.KEY_ESCAPE) over = true;
		}
		while (Mouse.next()) {
			if (Mouse.getEventButtonState() && Mouse.getEventButton() == 0) transferCommand(Mouse.getEventX(), Mouse.getEventY());
		}
		CombatEngine engine = CombatEngine.getInstance();
		engine.advance(amount);
		if (tutorial != null) {
			tutorial.advance(amount);
			while (tutorial.getMessages().size() > messagesShown) {
				banner.setText(tutorial.getMessages().get(messagesShown));
				log.info(tutorial.getMessages().get(messagesShown++));
			}
		} else {
			over |= !hasForces(engine, 0) || !hasForces(engine, 1);
		}
		if (tutorial == null || !tutorial.isFinished()) banner.advance(amount);

		markers.keySet().retainAll(engine.getObjects().getAll());
		for (BattleObjective objective : engine.getObjects().getList(BattleObjective.class)) {
			if (!markers.containsKey(objective)) markers.put(objective, new ObjectiveIndicator(objective));
		}
		for (Planet planet : engine.getObjects().getList(Planet.class)) {
			if (!markers.containsKey(planet)) markers.put(planet, new PlanetMarker(planet));
		}
		for (FadingEntity marker : markers.values()) {
			marker.advance(amount);
		}

		for (HitGlowEffects.HitGlow glow : HitGlowEffects.getSpawned()) {
			glows.put(glow, 0f);
			float damage = glow.record.getDamageToHull() + glow.record.getTotalDamageToArmor() + glow.record.getDamageToShields();
			particles.addLabel(glow.point.x, glow.point.y, "" + Math.round(damage), 1f, glow.color, null, null);
		}
		HitGlowEffects.getSpawned().clear();
		Iterator<Map.Entry<HitGlowEffects.HitGlow, Float>> iter = glows.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry<HitGlowEffects.HitGlow, Float> entry = iter.next();
			entry.setValue(entry.getValue() + amount);
			if (entry.getValue() > HIT_GLOW_TIME) iter.remove();
		}
		particles.advance(amount);

		if (over) AppDriver.getInstance().switchTo(TitleScreenState.STATE_ID);
	}

	/**
	 * Whether the side has a ship in the battle or a member in reserve.
	 */
	private static boolean hasForces(CombatEngine engine, int side) {
		if (!engine.getFleetManager(side).getReserves().isEmpty()) return true;
		for (Ship ship : engine.getShips()) {
			if (ship.getOwner() == side && !ship.isHulk()) return true;
		}
		return false;
	}

	/**
	 * Makes the player's side's ship whose marker is under the clicked point of the window, the
	 * nearest if several are, the player's ship.
	 */
	private void transferCommand(float x, float y) {
		CombatEngine engine = CombatEngine.getInstance();
		BattleMap map = engine.getCombatMap();
		float mult = getScale(map);
		Vector2f point = new Vector2f(map.getCenter().x + (x - Display.getWidth() / 2f) / mult,
				map.getCenter().y + (y - Display.getHeight() / 2f) / mult);
		float nearest = Float.MAX_VALUE;
		for (Ship ship : engine.getShips()) {
			float dist = Utils.getDistance(point, ship.getLocation());
			if (ship.getOwner() != engine.getPlayerId() || ship.isHulk() || dist >= nearest
					|| dist * mult > getMarkerSize(ship, mult) / 2f) continue;
			nearest = dist;
			engine.setPlayerShip(ship);
		}
	}

	private static float getMarkerSize(Ship ship, float mult) {
		return Math.max(MARKER_SIZE, 2f * ship.getCollisionRadius() * mult);
	}

	/**
	 * Window pixels per map unit: the map fills nine tenths of the window.
	 */
	private static float getScale(BattleMap map) {
		return 0.9f * Math.min(Display.getWidth() / map.getWidth(), Display.getHeight() / map.getHeight());
	}

	/**
	 * The map fills the window; the markers and billboards are drawn at the map's scale, the
	 * asteroids, beams and glows in map units scaled down.
	 */
	public void render() {
		CombatEngine engine = CombatEngine.getInstance();
		BattleMap map = engine.getCombatMap();
		int w = Display.getWidth();
		int h = Display.getHeight();
		float mult = getScale(map);
		GL11.glClearColor(0f, 0f, 0f, 1f);
		GL11.glClear(GL11.GL_COLOR_BUFFER_BIT);
		GL11.glMatrixMode(GL11.GL_PROJECTION);
		GL11.glLoadIdentity();
		GL11.glOrtho(0, w, 0, h, -1, 1);
		GL11.glMatrixMode(GL11.GL_MODELVIEW);
		GL11.glLoadIdentity();
		GL11.glTranslatef(w / 2f - map.getCenter().x * mult, h / 2f - map.getCenter().y * mult, 0f);

		CombatViewport viewport = new CombatViewport(map.getMinX(), map.getMinY(), map.getWidth(), map.getHeight());
		FogOfWarRenderer fog = engine.getPlayerPOVFog();
		fog.renderForWarroom(viewport, mult, mult);
		for (Map.Entry<Object, FadingEntity> entry : markers.entrySet()) {
			// an objective is drawn at its icon's scale, moved to its place at the map's scale
			float scale = entry.getKey() instanceof BattleObjective ? OBJECTIVE_ICON_SCALE : mult;
			Vector2f at = entry.getKey() instanceof BattleObjective ? ((BattleObjective) entry.getKey()).getLocation() : new Vector2f();
			GL11.glPushMatrix();
			GL11.glTranslatef(at.x * (mult - scale), at.y * (mult - scale), 0f);
			entry.getValue().renderBase(false, scale, 1f);
			entry.getValue().renderIcon(false, scale, 1f);
			entry.getValue().renderLabel(false, scale, 1f);
			GL11.glPopMatrix();
		}
		for (Ship ship : engine.getShips()) {
			if (!fog.isVisible(ship)) continue;
			FleetMarker marker = new FleetMarker(new CombatFleetManager.DeployedEntry(null, ship, 0f), getMarkerSize(ship, mult), engine.getPlayerId());
			marker.setTransform(ship.getLocation().x * mult, ship.getLocation().y * mult, 0f);
			marker.render(1f);
		}

		GL11.glPushMatrix();
		GL11.glScalef(mult, mult, 1f);
		for (Asteroid asteroid : engine.getObjects().getList(Asteroid.class)) {
			float r = asteroid.getCollisionRadius();
			RectRenderer.fillRect(asteroid.getLocation().x - r, asteroid.getLocation().y - r, 2 * r, 2 * r, Color.GRAY, 1f);
		}
		for (MovingRay ray : engine.getObjects().getList(MovingRay.class)) {
			ray.render(CombatEngineLayers.ABOVE_SHIPS_LAYER, viewport);
		}
		for (Map.Entry<HitGlowEffects.HitGlow, Float> entry : glows.entrySet()) {
			HitGlowEffects.HitGlow glow = entry.getKey();
			new HitGlow(glow.size, glow.size, glow.color).render(glow.point.x, glow.point.y,
					glow.brightness * (1f - entry.getValue() / HIT_GLOW_TIME), false);
		}
		GL11.glPopMatrix();
		for (Particle particle : particles.getParticles()) {
			label.setText(particle.getText());
			label.setColor(particle.getColor());
			label.setAlpha(particle.isActive() ? 1f : 0.5f);
			label.renderCentered(particle.getLocation().x * mult, particle.getLocation().y * mult);
		}
		label.setColor(Color.WHITE);
		label.setAlpha(1f);
		for (Billboard billboard : engine.getObjects().getList(Billboard.class)) {
			label.setText(billboard.getText());
			label.renderCentered(billboard.getLocation().x * mult, billboard.getLocation().y * mult);
		}

		GL11.glLoadIdentity();
		banner.render(w / 2f, h - 40f, 1f);
	}
}
