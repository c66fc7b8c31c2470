/*
 * Draws a ship's armor grid as a schematic: a faint ship sprite, one colored quad per armor cell,
 * a spotlight and a grid outline, all clipped to the ship's silhouette through the stencil buffer.
 * setShip builds per-cell flash values that start below zero in proportion to their distance from
 * the grid center, so advance grows the cells outward from the middle, and then calls layout to
 * size and place the sprite. Cell color follows the cell's armor fraction and the ship's side, and
 * spotlight alpha follows the hull fraction. advance rebuilds everything when the ship's armor
 * grid object is replaced. Call setShip first, then advance and render each frame.
 */
package com.fs.starfarer.ui;

import com.fs.graphics.Sprite;
import com.fs.graphics.Texture;
import com.fs.graphics.TextureLoader;
import com.fs.graphics.util.ColorUtil;
import com.fs.graphics.util.Fader;
import com.fs.profiler.Profiler;
import com.fs.starfarer.combat.CombatEngine;
import com.fs.starfarer.combat.entities.Ship;
import com.fs.starfarer.combat.entities.ship.ArmorGrid;
import com.fs.starfarer.prototype.Utils;
import com.fs.starfarer.renderers.LineRenderer;
import com.fs.starfarer.renderers.RectRenderer;
import com.fs.starfarer.settings.StarfarerSettings;

import java.awt.Color;

import org.lwjgl.opengl.GL11;
import org.lwjgl.util.vector.Vector2f;

public class HullSchematicWidget {
	/**
	 * Per-second increase in each cell's flash progress; a cell that starts at 0 reaches full size
	 * in 0.2 s.
	 */
	private static final float FILL_RATE = 5f;

	private Ship ship;
	private ArmorGrid armorGrid;
	private Sprite shipSprite;
	private float scale;
	private Vector2f offset = new Vector2f();
	private Sprite spotlight;

	private float widgetWidth;
	private float widgetHeight;
	/**
	 * 85% of the widget width; in non-centered layout the sprite's longer side is scaled to fit
	 * it.
	 */
	private float fitWidth;

	/**
	 * Indexed [x][y]; values below 0 draw nothing, and the value is capped at 1, which means full
	 * size.
	 */
	private float[][] flashProgress;
	private Texture armorPlateTexture;
	private boolean centered = false;
	private boolean hasVisualBounds = false;

	/**
	 * Restarted by setShip and by layout when the offset moves; it multiplies the faint ship
	 * sprite's alpha.
	 */
	private Fader fader = new Fader(0f, 1f, 1f);
	private boolean flashComplete = false;

	private Allegiance allegiance;

	private Color colorOverride = null;
	
	public HullSchematicWidget(float width, float height) {
		widgetWidth = width;
		widgetHeight = height;
		fitWidth = width * 0.85f;

		spotlight = new Sprite(TextureLoader.load("graphics/hud/spotlight.png"));
		spotlight.setColor(new Color(0xFF, 0xFF, 0, 0xBF));
		spotlight.setBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE);
		armorPlateTexture = TextureLoader.load(StarfarerSettings.getSpriteName("ui", "armor_plate"));
	}

	public Sprite getSpotlight() { return spotlight; }
	public Ship	 getShip()		 { return ship; }

	public float getWidth()  { return widgetWidth; }
	public float getHeight() { return widgetHeight; }


	public void setCentered(boolean centered) {
		this.centered = centered;
	}

	public void setShip(Ship ship) {
		this.ship = ship;
		// A null ship stops layout, advance work and render, but the previous grid data is kept.
		if (ship == null) return;
		hasVisualBounds = (ship.getVisualBounds() != null);
		fader.forceOut();
		fader.fadeIn();

		armorGrid = ship.getArmorGrid();
		flashProgress = new float[armorGrid.getGridWidth()][armorGrid.getGridHeight()];
		float centerX = armorGrid.getGridWidth() / 2f;
		float centerY = armorGrid.getGridHeight() / 2f;
		float radius = (float) Math.sqrt(centerX*centerX + centerY*centerY);
		float cellCount = (float) armorGrid.getGridWidth() * armorGrid.getGridHeight();
		// Worked example: for a 10x10 grid, maxDelay is 3 and radius is about 7.07. The corner cell
		// has dist 0.9 and starts at -2.7, so it appears after 0.54 s.
		// A center cell has dist 0.1 and starts at -0.3.
		float maxDelay = cellCount * 0.03f;
		// cells further from the center start the flash later
		for (int x = 0; x < armorGrid.getGridWidth(); x++) {
			for (int y = 0; y < armorGrid.getGridHeight(); y++) {
				float dx = Math.abs((x + 0.5f - centerX));
				float dy = Math.abs((y + 0.5f - centerY));
				float dist = (float) Math.sqrt(dx*dx + dy*dy) / radius;
				flashProgress[x][y] = -maxDelay * dist;
			}
		}
		flashComplete = false;

		Sprite sprite = ship.getSprite();
		// A separate sprite over the same texture lets sizing here leave the ship's own sprite
		// untouched.
		shipSprite = new Sprite(sprite.getTexture());

		layout();
	}

	/**
	 * Does nothing until a ship is set. Restarts the fade-in when the offset moves.
	 */
	public void layout() {
		if (ship == null) return;

		Vector2f oldOffset = new Vector2f(offset);

		Sprite sprite = ship.getSprite();
		if (centered) {
			float width = sprite.getWidth(); 
			float height = sprite.getHeight();
			shipSprite.setSize(width, height);
			// Centered layout draws at native size.
			scale = 1f;

			float x = sprite.getCenterX() * scale;
			float y = sprite.getCenterY() * scale;

			offset.x = x - width / 2f;
			offset.y = y - height / 2f;
			shipSprite.setCenter(x, y);
			spotlight.setSize(width * 1.5f, width * 1.5f);
		} else {
			float width = sprite.getWidth(); 
			float height = sprite.getHeight();
			// Example: with fitWidth 85, a 200x100 sprite gets scale 0.425; a 30x20 sprite would
			// get 2.83, which is capped to 2.
			scale = Math.min(fitWidth / Math.max(width, height), 2f);
			width *= scale; height *= scale;
			shipSprite.setSize(width, height);

			float x = sprite.getCenterX() * scale;
			float y = sprite.getCenterY() * scale;

			offset.x = x - width / 2f;
			offset.y = y - height / 2f;
			shipSprite.setCenter(x, y);
			spotlight.setSize(widgetWidth, widgetHeight);
		}
		
		// Any move of more than 0.01 restarts the fade-in, so the sprite fades back in at its new
		// place.
		if (Utils.distance(oldOffset, offset) > 0.01f) {
			fader.forceOut();
			fader.fadeIn();
		}
	}

	public void advance(float elapsed) {
		fader.advance(elapsed);

		if (ship != null && !flashComplete) {
			float progressSum = 0f;
			for (int x = 0; x < armorGrid.getGridWidth(); x++) {
				for (int y = 0; y < armorGrid.getGridHeight(); y++) {
					// Progress is capped at 1, so the sum reaches the cell count only when every
					// cell is full; after that the loop stops running.
					flashProgress[x][y] += elapsed * FILL_RATE;
					if (flashProgress[x][y] > 1) {
						flashProgress[x][y] = 1;
					}
					progressSum += flashProgress[x][y];
				}
			}

			if (progressSum >= armorGrid.getGridWidth() * armorGrid.getGridHeight()) {
				flashComplete = true;
			}
		}

		// A replaced grid instance means the stored flashProgress size may no longer match, so
		// setShip rebuilds it and restarts the flash and fade.
		if (ship != null && armorGrid != ship.getArmorGrid()) {
			setShip(ship);
		}
	}

	public void render(float alpha) {
		if (ship == null) return;
		if (alpha <= 0) return;

		Profiler.begin("Hull schematic widget");
		GL11.glPushMatrix();

		if (ship.getVisualBounds() != null) {
			// Shifts drawing by -offset only for ships with visual bounds; the clip and the cells
			// use the same transform.
			GL11.glTranslatef(-offset.x, -offset.y, 0);
		}

		beginStencilClip();
		shipSprite.setAlphaMult(0.25f * alpha * fader.getBrightness());
		shipSprite.renderAtCenter(offset.x, offset.y);

		float gridCellSize = armorGrid.getGridSize() * scale;
		// The grid origin is moved left and down by getLeftOf and getBelow cells from the offset,
		// in scaled units.
		float originX = offset.x - gridCellSize * armorGrid.getLeftOf();
		float originY = offset.y - gridCellSize * armorGrid.getBelow();

		GL11.glDisable(GL11.GL_TEXTURE_2D);
		GL11.glEnable(GL11.GL_BLEND);
		GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);

		// Recomputed every frame before the cells are drawn, because colorForArmor reads this
		// field.
		allegiance = Allegiance.FRIEND;
		if (ship.getOwner() == 100) {
			allegiance = Allegiance.NEUTRAL;
		} else if (ship.getOwner() != CombatEngine.getInstance().getPlayerId()) {
			allegiance = Allegiance.ENEMY;
		}
		
		for (int x = 0; x < armorGrid.getGridWidth(); x++) {
			for (int y = 0; y < armorGrid.getGridHeight(); y++) {
				float posX = originX + x * gridCellSize;
				float posY = originY + y * gridCellSize;
				drawArmorCell(x, y,
							  posX,
							  posY, 
							  gridCellSize, 
							  gridCellSize, 
							  colorForArmor(armorGrid.getArmorFraction(x, y)), 
							  alpha);
			}
		}

		// Spotlight alpha follows the hull fraction, so a ship at half hitpoints shows a
		// half-strength spotlight.
		float hullFraction = ship.getHitpoints() / ship.getMaxHitpoints();
		spotlight.setAlphaMult(alpha * hullFraction);
		spotlight.renderAtCenter(0, 0);

		drawGridOutline(originX, originY, gridCellSize * armorGrid.getGridWidth(), gridCellSize * armorGrid.getGridHeight(), gridCellSize, alpha * .5f);

		endStencilClip();

		GL11.glPopMatrix();
		Profiler.end();
	}
	
	private Color colorForArmor(float fraction) {
		// The fraction is clamped to 0..1; with an override color, the clamped fraction becomes
		// the alpha.
		if (fraction > 1.0f) {
			fraction = 1.0f;
		}
		if (fraction < 0.0f) {
			fraction = 0.0f;
		}
		
		if (colorOverride != null) {
			return ColorUtil.withAlpha(colorOverride, fraction);
		}
		
		float alpha = 0.4f;
		if (allegiance == Allegiance.FRIEND) {
			if (ship.isAlly()) {
				return new Color((int)(fraction * 230.0f + 25.0f), (int)(fraction * 190.0f + 25.0f), 25, (int)(255 * alpha));
			} else {
				return new Color((int)(fraction * 75.0f + 25.0f), (int)(fraction * 230.0f + 25.0f), 25, (int)(255 * alpha));
			}
		} else if (allegiance == Allegiance.ENEMY) {
			// Example: an enemy cell at full armor gives red 255, green 100 and blue 25, and at
			// zero armor gives 25, 25, 25; the alpha is always (int)(255 * 0.4) = 102.
			return new Color((int)(fraction * 230.0f + 25.0f), (int)(fraction * 75.0f + 25.0f), 25, (int)(255 * alpha));
		} else if (allegiance == Allegiance.NEUTRAL) {
			return new Color((int)(fraction * 45.0f + 25.0f), (int)(fraction * 175.0f + 25.0f), (int)(fraction * 230.0f + 25.0f), (int)(255 * alpha));
		}
		
		if (fraction >= 0.5f) {
			return new Color((int)(255 * (1.0f - fraction)*2.0f), (int)(255*alpha), 0);
		}
		return new Color(255, (int)(255 * fraction*2.0f), 0);
	}

	public void setColorOverride(Color col) {
		this.colorOverride = col;
	}
	
	private void beginStencilClip() {
		GL11.glEnable(GL11.GL_STENCIL_TEST);
		GL11.glEnable(GL11.GL_ALPHA_TEST);

		// clear the stencil to 0 over an area around the ship
		GL11.glStencilFunc(GL11.GL_NEVER, 0, 1);
		GL11.glStencilOp(GL11.GL_REPLACE, GL11.GL_REPLACE, GL11.GL_REPLACE);

		// The cleared square spans eight collision radii at the current scale, enough to cover the
		// sprite.
		float r = ship.getCollisionRadius() * 4f * scale;
		RectRenderer.fillRect(offset.x - r, offset.y - r, r * 2f, r * 2f, Color.white, 1f);

		// only fragments with nonzero alpha pass the alpha test
		GL11.glAlphaFunc(GL11.GL_NOTEQUAL, 0.0f);

		// test passes if stencil value == 1; failing fragments write 1
		GL11.glStencilFunc(GL11.GL_EQUAL, 1, 1);
		GL11.glStencilOp(GL11.GL_REPLACE, GL11.GL_REPLACE, GL11.GL_REPLACE);
		shipSprite.setAlphaMult(1);

		// When scaled up, the mask is drawn 2 units smaller and the size is then restored.
		if (scale > 1f) {
			float w = shipSprite.getWidth();
			float h = shipSprite.getHeight();
			shipSprite.setSize(w - 2, h - 2);
			shipSprite.renderAtCenter(offset.x, offset.y);
			shipSprite.setSize(w, h);
		} else {
			shipSprite.renderAtCenter(offset.x, offset.y);
		}

		// From here on, drawing only tests the mask and leaves it unchanged.
		GL11.glStencilOp(GL11.GL_KEEP, GL11.GL_KEEP, GL11.GL_KEEP);

		GL11.glDisable(GL11.GL_ALPHA_TEST);

		if (ship.getVisualBounds() != null) {
			GL11.glPushMatrix();
			// Draws the ship bounds at the offset, rotated to the ship's facing (-facing + 90) and
			// scaled to match the sprite.
			GL11.glTranslatef(offset.x, offset.y, 0);
			GL11.glRotatef(-ship.getFacing() + 90f, 0, 0, 1);

			GL11.glScalef(scale, scale, 1f);
			ship.clipToBounds(0, 0, false);
			GL11.glPopMatrix();
		}
	}

	private void endStencilClip() {
		// Only stencil testing needs turning off here, since beginStencilClip already disabled the
		// alpha test.
		GL11.glDisable(GL11.GL_STENCIL_TEST);
	}

	private void drawGhostSprite() {
		// Writes only the alpha channel; afterwards color writes are enabled and alpha writes are
		// left disabled.
		GL11.glColorMask(false, false, false, true);
		shipSprite.setAlphaMult(100 / 255f);
		shipSprite.setBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ZERO);
		shipSprite.renderAtCenter(offset.x, offset.y);
		GL11.glColorMask(true, true, true, false);
	}

	private void clearHooks() {
	}

	private void drawGridOutline(float x, float y, float w, float h, float gridCellSize, float alpha) {
		Color color = new Color(0xFF, 0xD2, 0);

		float gridW = armorGrid.getGridWidth();
		float gridH = armorGrid.getGridHeight();

		float centerX = gridW / 2f;
		float centerY = gridH / 2f;

		GL11.glPushMatrix();
		GL11.glTranslatef(x, y, 0f);
		GL11.glDisable(GL11.GL_TEXTURE_2D);
		GL11.glEnable(GL11.GL_BLEND);
		GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE);

		// lines fade out towards the edges of the grid
		for (float j = 0f; j <= gridH; j++) {
			float decay = 1f - Math.abs(j - centerY) / centerY;
			decay *= 0.75f;
			float lineAlpha = decay * decay * alpha;
			LineRenderer.drawLine(0f, (h / gridH) * j, w, (h / gridH) * j, 1f, color, 0f, lineAlpha, 0f);
		}

		for (float i = 0f; i <= gridW; i++) {
			float decay = 1f - Math.abs(i - centerX) / centerX;
			decay *= 0.75f;
			float lineAlpha = decay * decay * alpha;
			LineRenderer.drawLine((w / gridW) * i, 0f, (w / gridW) * i, h, 1f, color, 0f, lineAlpha, 0f);
		}

		GL11.glPopMatrix();
	}

	private void drawArmorCell(final int i, final int j, float x, float y, float w, float h, Color col, float alpha) {
		float p = flashProgress[i][j];
		if (p < 0) p = 0f;
		// Progress scales both alpha and size. For example, p 0.5 on a 10-unit cell draws a 5-unit
		// quad shifted in by 2.5, at half alpha.
		alpha *= p;
		// shrink the cell by the flash progress, keeping it centered
		x += (w - w * p) / 2f;
		y += (h - h * p) / 2f;
		w *= p;
		h *= p;
		// Alpha is the color's own alpha times the faded alpha, narrowed to a byte.
		GL11.glColor4ub((byte) col.getRed(), (byte) col.getGreen(), (byte) col.getBlue(),
				(byte) (col.getAlpha() * alpha));

		// The vertex order bottom-left, bottom-right, top-left, top-right makes the strip a single
		// rectangle.
		GL11.glBegin(GL11.GL_QUAD_STRIP);
		GL11.glTexCoord2f(0, 0);
		GL11.glVertex2f(x, y);
		GL11.glTexCoord2f(1, 0);
		GL11.glVertex2f(x + w, y);
		GL11.glTexCoord2f(0, 1);
		GL11.glVertex2f(x, y + h);
		GL11.glTexCoord2f(1, 1);
		GL11.glVertex2f(x + w, y + h);
		GL11.glEnd();
	}

	/**
	 * Chosen in render from the ship's owner: 100 is neutral, the player id is friend, and
	 * anything else is enemy.
	 */
	private enum Allegiance {FRIEND, ENEMY, NEUTRAL}

}
