/*
 * Stand-in for the game's combat state. On entering, every reserve member of both sides is
 * deployed at its side's edge of the map (the player's side at the bottom), facing the other side
 * (deploying gives a ship its AI). Each frame it advances the engine and the running tutorial, and
 * draws the whole battle map from above: fog of war, a fleet marker for each ship the player's
 * side sees, objective and planet markers, beams, hit glows with a label of the damage, and the
 * tutorial's messages in a banner (and in the log). The battle ends, back to the title, when a
 * side has nothing deployed or in reserve, when the tutorial is finished, or on Escape.
 */
package com.fs.starfarer.combat;

import com.fs.graphics.text.TextLabel;
import com.fs.starfarer.GameExitException;
import com.fs.starfarer.api.combat.CombatEngineLayers;
import com.fs.starfarer.campaign.fleet.FleetMember;
import com.fs.starfarer.combat.entities.BattleObjective;
import com.fs.starfarer.combat.entities.MovingRay;
import com.fs.starfarer.combat.entities.Ship;
import com.fs.starfarer.combat.entities.ship.effects.HitGlowEffects;
import com.fs.starfarer.combat.entities.terrain.Planet;
import com.fs.starfarer.combat.hud.FadingBanner;
import com.fs.starfarer.combat.hud.FadingEntity;
import com.fs.starfarer.combat.hud.FogOfWarRenderer;
import com.fs.starfarer.combat.hud.ObjectiveIndicator;
import com.fs.starfarer.combat.hud.PlanetMarker;
import com.fs.starfarer.combat.map.BattleMap;
import com.fs.starfarer.fleetmarkers.FleetMarker;
import com.fs.starfarer.renderers.HitGlow;
import com.fs.starfarer.renderers.Particle;
import com.fs.starfarer.renderers.ParticleManager;
import com.fs.starfarer.title.TitleScreenState;
import com.fs.starfarer.tutorial.CombatTutorial;
import com.fs.state.AppDriver;
import com.fs.state.AppState;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.lwjgl.input.Keyboard;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.GL11;
import org.lwjgl.util.vector.Vector2f;

public class CombatState implements AppState {

	public static final String STATE_ID = "CombatState";
	private static final float HIT_GLOW_TIME = 0.5f;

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
		CombatEngine engine = CombatEngine.getInstance();
		engine.advance(amount);
		if (tutorial != null) {
			tutorial.advance(amount);
			while (tutorial.getMessages().size() > messagesShown) {
				banner.setText(tutorial.getMessages().get(messagesShown));
				log.info(tutorial.getMessages().get(messagesShown++));
			}
			over |= tutorial.isFinished();
		} else {
			over |= !hasForces(engine, 0) || !hasForces(engine, 1);
		}
		banner.advance(amount);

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
	 * The map fills the window; the markers are drawn at the map's scale, the beams and glows in
	 * map units scaled down.
	 */
	public void render() {
		CombatEngine engine = CombatEngine.getInstance();
		BattleMap map = engine.getCombatMap();
		int w = Display.getWidth();
		int h = Display.getHeight();
		float mult = 0.9f * Math.min(w / map.getWidth(), h / map.getHeight());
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
		for (FadingEntity marker : markers.values()) {
			marker.renderBase(false, mult, 1f);
			marker.renderIcon(false, mult, 1f);
			marker.renderLabel(false, mult, 1f);
		}
		for (Ship ship : engine.getShips()) {
			if (!fog.isVisible(ship)) continue;
			FleetMarker marker = new FleetMarker(new CombatFleetManager.DeployedEntry(null, ship, 0f), 16f, engine.getPlayerId());
			marker.setTransform(ship.getLocation().x * mult, ship.getLocation().y * mult, 0f);
			marker.render(1f);
		}

		GL11.glPushMatrix();
		GL11.glScalef(mult, mult, 1f);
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

		GL11.glLoadIdentity();
		banner.render(w / 2f, h - 40f, 1f);
	}
}
