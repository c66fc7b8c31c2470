/*
 * Draws armor damage as per-cell decals. Once an interior cell's armor falls below the threshold,
 * a CellDamage of a randomly chosen kind is created for it, keyed by a string and given the vertex
 * buffers of a base and an overlay batch that each cover up to 50 cells. initialize must run
 * before cells are updated, because createCellDamage returns null while there are no batches.
 * updateDamage passes the clamped hull fraction to every cell, and render draws the batches inside
 * a stencil mask of the hull.
 */
package com.fs.starfarer.renderers.damage;

import com.fs.graphics.GraphicsOptions;
import com.fs.graphics.Sprite;
import com.fs.graphics.TextureLoader;
import com.fs.graphics.VertexBatch;
import com.fs.graphics.util.ColorUtil;
import com.fs.starfarer.combat.entities.Ship;
import com.fs.starfarer.combat.entities.ship.ArmorGrid;
import com.fs.starfarer.renderers.PrimitiveRenderer;
import com.fs.starfarer.renderers.fx.SmokeEmitter;
import com.fs.starfarer.settings.StarfarerSettings;

import java.awt.Color;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.lwjgl.opengl.GL11;
import org.lwjgl.util.vector.Vector2f;

public class ArmorDamageRenderer implements ArmorGrid.ArmorGridListener, SmokeEmitter.SmokeListener {

	public static final float CIRCLE_SIZE = 64f;
	public static final float ARMOR_FRACTION_THRESHOLD = 0.9f;

	private Sprite circleSprite;
	
	private Ship ship;
	private float hullScale = 1f;
	private ArmorGrid armorGrid;
	/**
	 * Insertion order is kept, so cells update and render in the order they were created.
	 */
	private HashMap<String, CellDamage> cellDamages = new LinkedHashMap<String, CellDamage>();
	public static final int BATCH_SIZE = 50;
	private List<VertexBatch> baseBatches = new ArrayList<VertexBatch>();
	private List<VertexBatch> overlayBatches = new ArrayList<VertexBatch>();
		
	public ArmorDamageRenderer(Ship ship) {
		this.ship = ship;
		armorGrid = ship.getArmorGrid();

		// A higher hull size ordinal gives smaller damage: ordinal 5 gives 1, ordinal 2 gives 2.5.
		hullScale = 5f / ship.getSpec().getHullSpec().getHullSize().ordinal();
		
		float circleSize = armorGrid.getGridSize() * 1.5f;
		circleSprite = new Sprite("graphics/fx/circle64.png");
		circleSprite.setSize(circleSize, circleSize);
		circleSprite.setBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE);
	}
	
	public void initialize() {
		createBatches();
	}
	
	
	private boolean initialized = false;
	private void createBatches() {
		// The flag turns repeated initialize calls into no-ops. reset clears it to force a
		// rebuild, and disposeBatches releases the batches from the earlier build.
		if (initialized) return;
		initialized = true;
		
		boolean forceNoVBO = StarfarerSettings.isSettingEnabled("forceNoVBO");
		
		disposeBatches();
		
		int totalCells = armorGrid.getGridWidth() * armorGrid.getGridHeight();
		int usedCells = 0;
		
		// A 12 by 10 grid has 120 cells, which become batches of 50, 50 and 20.
		while (usedCells < totalCells) {
			int cellsInBatch = Math.min(BATCH_SIZE, totalCells - usedCells);
			usedCells += cellsInBatch;
			
			VertexBatch baseBatch = new VertexBatch(TextureLoader.load(ship.getHullStyle().getBaseSpriteName()), 
													cellsInBatch, forceNoVBO);
			baseBatch.setBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
			
			VertexBatch overlayBatch = new VertexBatch(TextureLoader.load(ship.getHullStyle().getOverlaySpriteName()), 
					cellsInBatch, forceNoVBO);
			overlayBatch.setBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE);
			
			baseBatches.add(baseBatch);
			overlayBatches.add(overlayBatch);
		}		
	}
	
	public void reset() {
		cellDamages.clear();
		initialized = false;
		createBatches();
	}
	
	public void disposeBatches() {
		for (VertexBatch batch : baseBatches) {
			batch.dispose();
		}
		baseBatches.clear();
		
		for (VertexBatch batch : overlayBatches) {
			batch.dispose();
		}
		overlayBatches.clear();
	}
	
	

	private float hullFraction = 1f;
	public void updateDamage(float amount) {
		hullFraction = ship.getHitpoints() / ship.getMaxHitpoints();
		if (hullFraction < 0) hullFraction = 0;
		if (hullFraction > 1) hullFraction = 1;
		
		for (CellDamage cellDamage : cellDamages.values()) {
			cellDamage.update(amount, hullFraction, ship.getLocation());
		}
	}
	
	
	private CellDamage createCellDamage(int cellX, int cellY, boolean persistent) {
		float cellSize = armorGrid.getGridSize();
		float originX = -cellSize * armorGrid.getLeftOf();
		float originY = -cellSize * armorGrid.getBelow();
		
		// The second draw can override the first, so BURNS may replace HOLES; CRACKS stays only
		// when neither draw exceeds 0.75.
		CellDamage.Type type = CellDamage.Type.CRACKS;
		if (RandomSource.random.nextFloat() > 0.75f) {
			type = CellDamage.Type.HOLES;
		}
		if (RandomSource.random.nextFloat() > 0.75f) {
			type = CellDamage.Type.BURNS;
		}

		// Batches follow the row-major cell index: with width 12, cell (3,4) has index 51 and
		// lands in batch 1. An index past the last batch is clamped to it; with no batches it
		// becomes -1.
		int batch = (cellX + cellY * armorGrid.getGridWidth()) / BATCH_SIZE;
		if (batch >= baseBatches.size()) {
			batch = baseBatches.size() - 1;
		}
		if (batch < 0) return null;
		
	
		
		VertexBatch baseBatch = baseBatches.get(batch);
		VertexBatch overlayBatch = overlayBatches.get(batch);
				
		
		// With cell size 10, getLeftOf 6 and cellX 2, the centre x is -60 + 20 + 5 = -35.
		CellDamage cellDamage = new CellDamage(baseBatch.getBuffer(), overlayBatch.getBuffer(), type, hullScale, originX + cellX * cellSize + cellSize / 2f, originY + cellY * cellSize + cellSize / 2f, cellX, cellY, cellSize);
		
		String key = cellKey(cellX, cellY);
		cellDamages.put(key, cellDamage);
		
		return cellDamage;
	}
	
	public CellDamage getCellDamage(int cellX, int cellY, boolean persistent) {
		String key = cellKey(cellX, cellY);
		CellDamage damage = cellDamages.get(key);
		if (damage == null && persistent) {
			damage = createCellDamage(cellX, cellY, true);
			if (damage != null) {
				cellDamages.put(key, damage);
			}
		}
		return damage;
	}
	
	private String cellKey(int cellX, int cellY) {
		// Cell (3,4) gives "8003"; keys stay distinct while x is between 0 and 1999.
		return "" + (cellX + cellY * 2000);
	}
	
	public void render(Sprite hull, float alpha) {		
		if (GraphicsOptions.useSimpleOverlay) {
			GL11.glPushMatrix();
			GL11.glRotatef(hull.getAngle(), 0, 0, 1);
			
			GL11.glColorMask(true, true, true, false);
			for (CellDamage cellDamage : cellDamages.values()) {
				cellDamage.render(alpha);
			}
			
			for (VertexBatch baseBatch : baseBatches) {
				baseBatch.draw(0, 0, 1);
			}
			
			GL11.glColorMask(true, true, true, true);
			
			GL11.glPopMatrix();
			return;
		}
		
		/*
		 * Set up a mask matching the overall shape of the ship, with an eroded border
		 * so overlays don't overlap onto the border; then render the overlays at their
		 * actual size
		 */

		GL11.glEnable(GL11.GL_STENCIL_TEST);
		GL11.glEnable(GL11.GL_ALPHA_TEST);
		
		
		// Every fragment fails the NEVER test, so REPLACE writes 0 over a square covering the ship
		// plus 25 units without touching colour.
		GL11.glStencilFunc(GL11.GL_NEVER, 0, 1);
		GL11.glStencilOp(GL11.GL_REPLACE, GL11.GL_REPLACE, GL11.GL_REPLACE);

		float radius = ship.getCollisionRadius() + 25;
		PrimitiveRenderer.drawRect(-radius, -radius, radius * 2, radius * 2, Color.white, 1);

		// The alpha test discards transparent hull pixels before the stencil stage, so the failing
		// NEVER test writes 1 only where the hull (shrunk by 2 units) and the slot covers are
		// opaque.
		GL11.glAlphaFunc(GL11.GL_NOTEQUAL, 0);
		GL11.glStencilFunc(GL11.GL_NEVER, 1, 1);
		float width = hull.getWidth();
		float height = hull.getHeight();

		/* draw the "real" hull maps so armor grid region doesn't get bigger than it actually is */
		hull.setSize(width - 2, height - 2);
		hull.renderAtCenter(0, 0);
		hull.setSize(width, height);

		ship.renderSlotCovers(null, false, 1);

		/* switch to drawing the grid and region outside the ship */
		
		ColorUtil.beginColorPass();

		GL11.glStencilFunc(GL11.GL_EQUAL, 3, 1);
		GL11.glStencilOp(GL11.GL_ZERO, GL11.GL_ZERO, GL11.GL_REPLACE);

		GL11.glColorMask(false, false, false, false);

		GL11.glPushMatrix();
		GL11.glRotatef(ship.getFacing() - 90, 0, 0, 1);
		

		// From here fragments pass only where the stencil is 1, and KEEP leaves the mask as it is.
		GL11.glStencilFunc(GL11.GL_EQUAL, 1, 1);
		GL11.glStencilOp(GL11.GL_KEEP, GL11.GL_KEEP, GL11.GL_KEEP);

		GL11.glDisable(GL11.GL_ALPHA_TEST);

		GL11.glColorMask(true, true, true, true);

		

		if (ship.getVisualBounds() != null) {
			GL11.glPushMatrix();
			// The clip bounds are set in the frame before the facing - 90 turn by undoing that
			// turn.
			GL11.glRotatef(-ship.getFacing() + 90, 0, 0, 1); 
			ship.clipToBounds(0, 0, true);
			GL11.glPopMatrix();
		}
		for (CellDamage cellDamage : cellDamages.values()) {
			cellDamage.render(alpha);
		}
		for (VertexBatch baseBatch : baseBatches) {
			baseBatch.draw(0, 0, 1);
		}
		
		
		// Fighters get no overlay unless they are hulks.
		if (!ship.isFighter() || ship.isHulk()) {
			for (VertexBatch overlayBatch : overlayBatches) {
				overlayBatch.draw(0, 0, 1);
			}
		}
		
		if (ship.getVisualBounds() != null) {
			ship.unclipToShip();
		}
		GL11.glPopMatrix();

		GL11.glDisable(GL11.GL_STENCIL_TEST);
				
		ColorUtil.endColorPass();
	}

	public Ship getShip() {
		return ship;
	}

	public void setShip(Ship ship) {
		this.ship = ship;
	}

	public void setAdditiveBlend() {
		for (VertexBatch baseBatch : baseBatches) {
			baseBatch.setBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE);
		}
	}
	
	public void setNormalBlend() {
		for (VertexBatch baseBatch : baseBatches) {
			baseBatch.setBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
		}
	}
	
	private Color hullColor(float brightness) {
		return new Color(255, (int) brightness, 0);
	}

	public void refreshCells() {
		ArmorGrid grid = ship.getArmorGrid();
		for (int x = 0; x < grid.getGridWidth(); x++) {
			for (int y = 0; y < grid.getGridHeight(); y++) {
				// Alpha 0 means each damaged interior cell is created if missing and left with
				// zero damage alpha and its current fraction.
				updateCellArmor(x, y, null, 0, false, 1f, 0, 0);
			}
		}
	}
	
	public void updateCellArmor(int cellX, int cellY, Vector2f impact, float alpha, boolean wipeAll, 
									float radius,float brightness, 
									float fade) {
		// cells on the outer two rows/columns of the grid are never shown as damaged
		if (cellX > 1 && 
		cellY > 1 && 
		cellX < armorGrid.getGridWidth() - 2 && 
		cellY < armorGrid.getGridHeight() - 2) {
			
			float fraction = armorGrid.getArmorFraction(cellX, cellY);
			
			if (fraction < ARMOR_FRACTION_THRESHOLD) {
				String key = cellKey(cellX, cellY);
				CellDamage cell = cellDamages.get(key);
				if (cell == null) {
					cell = createCellDamage(cellX, cellY, wipeAll);
				}
				
				if (cell != null) {
					// Alpha 50 with 100 max cell armor gives 127.5.
					cell.setDamageAlpha(255f * alpha / armorGrid.getMaxArmorInCell());
					cell.setArmorFraction(fraction);
				}
			}
			
		}
	}
	

	public float getFacing() {
		return ship.getFacing();
	}

	public Vector2f getLocation() {
		return ship.getLocation();
	}

	public boolean isExpired() {
		return ship.isExpired();
	}
}
