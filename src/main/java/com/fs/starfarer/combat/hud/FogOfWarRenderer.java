/*
 * Tracks which parts of the combat map one side can see and draws fog over the rest. The map is
 * split into 500-unit square tiles held in a boolean grid. updateVisibility clears the grid on
 * each call and then, through revealAroundPoint, marks the tiles near each eligible ship;
 * isVisible reads the grid back. revealAroundPoint also keeps one fading reveal per target, which
 * advance ages and drops once it has faded out. renderForWarroom draws those reveals as soft
 * circles cut out of a fog layer.
 */
package com.fs.starfarer.combat.hud;

import com.fs.graphics.Texture;
import com.fs.graphics.TextureLoader;
import com.fs.graphics.util.Fader;
import com.fs.profiler.Profiler;
import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.FogOfWarAPI;
import com.fs.starfarer.combat.CombatEngine;
import com.fs.starfarer.combat.CombatViewport;
import com.fs.starfarer.combat.entities.Ship;
import com.fs.starfarer.combat.map.BattleMap;
import com.fs.starfarer.prototype.Utils;
import com.fs.starfarer.settings.StarfarerSettings;

import java.awt.Color;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.lwjgl.opengl.GL11;
import org.lwjgl.util.vector.Vector2f;

public class FogOfWarRenderer implements FogOfWarAPI {

	/**
	 * Edge length of one visibility tile in map units; it also pads each drawn reveal circle by
	 * half a tile.
	 */
	public static final float TILE_SIZE = 500f;
	
	private BattleMap combatMap;
	private Texture fogTexture;
	private boolean [][] visibility;
	/**
	 * minTileX and minTileY count the tiles on the negative side of the origin, so adding them to
	 * a coordinate's tile offset gives a non-negative array index; tilesX and tilesY count the
	 * tiles on the positive side.
	 */
	private int minTileX, minTileY, tilesX, tilesY;
	private int playerId;
	
	/**
	 * Holds one reveal per target object; the linked map keeps insertion order, which is the order
	 * the circles are drawn.
	 */
	private Map <Object, FogReveal> reveals = new LinkedHashMap <Object, FogReveal>();
	
	public FogOfWarRenderer(BattleMap combatMap, int playerId) {
		this.combatMap = combatMap;
		this.playerId = playerId;

		// Example: a map with minX -4000 and maxX 4000 gives minTileX 8 and tilesX 8, a 16-column
		// grid in which x = -4000 lands in column 0.
		minTileX = (int) Math.ceil(-combatMap.getMinX() / TILE_SIZE);
		minTileY = (int) Math.ceil(-combatMap.getMinY() / TILE_SIZE);
		tilesX = (int) Math.ceil(combatMap.getMaxX() / TILE_SIZE);
		tilesY = (int) Math.ceil(combatMap.getMaxY() / TILE_SIZE);
		
		visibility = new boolean [minTileX + tilesX][minTileY + tilesY];
		
		fogTexture = TextureLoader.load("graphics/fx/fog_circle2.png");
		
		boolean enabled = StarfarerSettings.getBoolean("fogOfWar");
		
		// With fog disabled every tile starts visible, so isVisible answers true before
		// updateVisibility first runs.
		if (enabled) {
			for (int x = 0; x < minTileX + tilesX; x++) {
				for (int y = 0; y < minTileY + tilesY; y++) {
					visibility[x][y] = false;
				}
			}	
		} else {
			for (int x = 0; x < minTileX + tilesX; x++) {
				for (int y = 0; y < minTileY + tilesY; y++) {
					visibility[x][y] = true;
				}
			}
		}
	}

	public void renderForWarroom(CombatViewport viewport, float shipScaleMult, float asteroidScaleMult) {
		Profiler.begin("Rendering fog of war");

		// The fog is built in the framebuffer's alpha channel: this first pass writes only alpha,
		// replacing it with 100 out of 255 over the whole map rectangle.
		GL11.glDisable(GL11.GL_TEXTURE_2D);
		GL11.glEnable(GL11.GL_BLEND);
		GL11.glBlendFunc(GL11.GL_ONE, GL11.GL_ZERO);
		GL11.glColorMask(false, false, false, true);
		
		GL11.glColor4ub((byte)0, (byte)0, (byte)0, (byte)100);
		
		BattleMap map = CombatEngine.getInstance().getCombatMap();
		
		float minX = map.getMinX();
		float minY = map.getMinY();
		float maxX = map.getMaxX();
		float maxY = map.getMaxY();
		
		// Bounds are truncated toward zero to whole thousands before scaling, e.g. -4300 becomes
		// -4000 and 4300 becomes 4000.
		minX = ((int)(minX / 1000f)) * 1000f;
		minY = ((int)(minY / 1000f)) * 1000f;
		maxX = ((int)(maxX / 1000f)) * 1000f;
		maxY = ((int)(maxY / 1000f)) * 1000f;
		
		float width = maxX - minX;
		float height = maxY - minY;
		
		float x = minX * shipScaleMult;
		float y = minY * shipScaleMult;
		float w = width * shipScaleMult + 1;
		float h = height * shipScaleMult + 1;	
		GL11.glBegin(GL11.GL_QUADS);
		GL11.glVertex2f(x, y);
		GL11.glVertex2f(x, y + h);
		GL11.glVertex2f(x + w, y + h);
		GL11.glVertex2f(x + w, y);
		GL11.glEnd();
		
		
		GL11.glEnable(GL11.GL_TEXTURE_2D);
		fogTexture.bind();
		// The second pass multiplies the stored alpha by one minus the circle texture's alpha
		// times the reveal's brightness, so bright reveals clear the fog where the texture is
		// opaque and dimmer ones thin it only partly.
		GL11.glBlendFunc(GL11.GL_ZERO, GL11.GL_ONE_MINUS_SRC_ALPHA);
		
		GL11.glBegin(GL11.GL_QUADS);
		for (FogReveal reveal : reveals.values()) {
			GL11.glColor4ub((byte)0, (byte)0, (byte)0, (byte)(255f * reveal.getBrightness()));

			// The quad edge is the reveal diameter plus one tile, enlarged by 5%: radius 3000 at
			// scale 0.1 gives (3000 + 250) * 2 * 0.1 * 1.05 = 682.5.
			float size = (reveal.radius + TILE_SIZE / 2f) * 2f * shipScaleMult * 1.05f;

			float fx = reveal.x * shipScaleMult;
			float fy = reveal.y * shipScaleMult;

			float qx = fx - size/2f;
			float qy = fy - size/2f;
			GL11.glTexCoord2f(0, 0);
			GL11.glVertex2f(qx, qy);
			GL11.glTexCoord2f(0, 1);
			GL11.glVertex2f(qx, qy + size);
			GL11.glTexCoord2f(1, 1);
			GL11.glVertex2f(qx + size, qy + size);
			GL11.glTexCoord2f(1, 0);
			GL11.glVertex2f(qx + size, qy);
		}
		GL11.glEnd();
		
		GL11.glDisable(GL11.GL_TEXTURE_2D);
		// The final pass writes only color, blending the fog color by the destination alpha left
		// by the earlier passes, so untouched map area gets about 39% fog color and cleared
		// circles keep the scene underneath.
		GL11.glBlendFunc(GL11.GL_DST_ALPHA, GL11.GL_ONE_MINUS_DST_ALPHA);
		GL11.glColorMask(true, true, true, false);
		
		Color fogBg = StarfarerSettings.getColor("fogOfWarColor");
		GL11.glColor4ub((byte)fogBg.getRed(), (byte)fogBg.getGreen(), (byte)fogBg.getBlue(), (byte)0);
		
		GL11.glBegin(GL11.GL_QUADS);
		GL11.glVertex2f(x, y);
		GL11.glVertex2f(x, y + h);
		GL11.glVertex2f(x + w, y + h);
		GL11.glVertex2f(x + w, y);
		GL11.glEnd();

		
		Profiler.end();
	}
	
	/**
	 * Records or refreshes the fading circle for target and marks visible every tile whose sample
	 * point lies within radius of (x, y); it never clears tiles, which only updateVisibility does.
	 */
	public void revealAroundPoint(Object target, float x, float y, float radius) {
		FogReveal reveal = reveals.get(target);
		// A jump of more than 100 units on either axis replaces the reveal with a new one whose
		// fade starts over; smaller moves keep the existing fader and call its fadeIn again.
		if (reveal == null || Math.abs(reveal.x - x) > 100f || Math.abs(reveal.y - y) > 100f) {
			reveal = new FogReveal(target, x, y, radius);
			reveals.put(target, reveal);
		} else {
			reveal.setPosition(x, y);
			reveal.radius = radius;
		}
		
		Vector2f center = new Vector2f(x, y);
		
		// The scan half-width is rounded up to whole tiles: radius 1200 gives r = 1500, so 7
		// sample points per axis are tested.
		float r = (float) Math.ceil(radius / TILE_SIZE) * TILE_SIZE;
		
		float left = center.x - r;
		float bottom = center.y - r;
		float right = center.x + r;
		float top = center.y + r;
		
		for (float x1 = left; x1 <= right; x1 += TILE_SIZE) {
			for (float y1 = bottom; y1 <= top; y1 += TILE_SIZE) {
				int tileX = (int) Math.floor(minTileX + x1 / TILE_SIZE);
				int tileY = (int) Math.floor(minTileY + y1 / TILE_SIZE);
				
				// Sample points that map outside the grid are skipped rather than clamped.
				if (tileX >= 0 && tileX < visibility.length &&
					tileY >= 0 && tileY < visibility[0].length) {
					if (!visibility[tileX][tileY]) {
						Vector2f samplePoint = new Vector2f(x1, y1);
						// A tile is marked only when its sample point is within radius; a tile
						// that the circle merely overlaps stays hidden.
						if (!(Utils.getDistance(samplePoint, center) > radius)) {
							visibility[tileX][tileY] = true;
						}
					}
				}
			}			
		}
	}
	
	/**
	 * Rebuilds the grid from scratch on each call, so a tile stays visible only while some
	 * eligible ship still covers it.
	 */
	public void updateVisibility() {
		boolean enabled = StarfarerSettings.getBoolean("fogOfWar");
		
		if (enabled) {
			for (int x = 0; x < visibility.length; x++) {
				for (int y = 0; y < visibility[0].length; y++) {
					visibility[x][y] = false;
				}
			}
			
			List <Ship> ships = CombatEngine.getInstance().getObjects().getList(Ship.class);
			for (Ship ship : ships) {
				// Only the player's own ships and fighter wing leaders reveal fog; drones, hulks,
				// station modules and other fighters do not.
				if (ship.isDrone()) continue;
				if (ship.isHulk()) continue;
				if (ship.isStationModule()) continue;
				if (ship.getOwner() != playerId) continue;
				if (ship.isFighter() && !ship.isWingLeader()) continue;
					
				Vector2f loc = ship.getLocation();
				
				// Sight radius is the ship's sight modifier applied to a base of 3000 units.
				float sightRadius = ship.getStats().getSightRadiusMod().computeEffective(3000f);
				
				revealAroundPoint(ship, loc.x, loc.y, sightRadius);
				
			}
		} else {
			// not enabled: reveal the whole map
			BattleMap map = CombatEngine.getInstance().getCombatMap();
			// Keyed on the renderer itself. 1.41 approximates the square root of two, so the
			// circle reaches the corners of a square whose half-side is the larger half-dimension,
			// e.g. 1.41 * 10000 = 14100 for a 20000-wide map.
			revealAroundPoint(this, 0, 0, 1.41f * Math.max(map.getWidth()/2f, map.getHeight()/2f));
		}

	}
	
	/**
	 * Ages every reveal and removes the faded-out ones in a second loop, because removing from the
	 * map while iterating its values would throw ConcurrentModificationException.
	 */
	public void advance(float amount) {
		
		List <Object> toRemove = new ArrayList <Object> ();
		
		for (FogReveal rev : reveals.values()) {
			
			// While the engine is paused, reveals that are not fading in are frozen at their
			// current brightness; reveals still fading in keep advancing.
			if (CombatEngine.getInstance().isPaused() && !rev.fader.isFadingIn()) { 
				rev.advance(0f);
			} else {
				rev.advance(amount);
			}
			if (rev.isFadedOut()) {
				toRemove.add(rev.target);
			}
		}
		
		for (Object o : toRemove) {
			reveals.remove(o);
		}
		
	}
	
	/**
	 * A drawn reveal circle: its center, its radius and a fader whose brightness scales how much
	 * fog it clears. A target that stops being revealed gets no further fadeIn calls and is
	 * dropped once isFadedOut reports true.
	 */
	private static class FogReveal {
		float x, y, radius;
		final Object target;
		private Fader fader = new Fader(0f, 0.25f, 0.5f);
		private FogReveal(Object target, float x, float y, float radius) {
			this.target = target;
			this.x = x;
			this.y = y;
			this.radius = radius;
			fader.setBounceDown(true);
			fader.fadeIn();
		}
		public boolean isFadedOut() {
			return fader.isFadedOut();
		}
		public void setPosition(float x, float y) {
			this.x = x;
			this.y = y;
			fader.fadeIn();
		}
		public void advance(float amount) {
			fader.advance(amount);
		}
		public float getBrightness() {
			return fader.getBrightness();
		}
	}
	
	public boolean isVisible(Vector2f point) {
		return isVisible(point.x, point.y);
	}
	
	public boolean isVisible(CombatEntityAPI entity) {
		if (entity instanceof Ship) {
			// Ships in the engine's recent corner-cheese target list count as visible whatever the
			// tiles say.
			if (CombatEngine.getInstance().getRecentCornerCheeseTargets().contains(entity)) return true;
		}
		return isVisible(entity.getLocation().x, entity.getLocation().y);
	}
	
	/**
	 * Coordinates outside the grid are clamped to the nearest edge tile rather than rejected; e.g.
	 * with minTileX 8, x = 1200 maps to column (int)(8 + 2.4) = 10.
	 */
	public boolean isVisible(float x, float y) {
		int tileX = (int) (minTileX + x / TILE_SIZE);
		int tileY = (int) (minTileY + y / TILE_SIZE);
		if (tileX < 0) tileX = 0;
		if (tileX >= visibility.length) tileX = visibility.length - 1;
		if (tileY < 0) tileY = 0;
		if (tileY >= visibility[0].length) tileY = visibility[0].length - 1;
		return visibility[tileX][tileY];
	}

	@Override
	public int getPlayerId() {
		return playerId;
	}
}
