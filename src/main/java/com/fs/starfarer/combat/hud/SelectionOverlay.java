/*
 * Tracks which HUD icons are currently selected and draws animated corner brackets around them.
 * Selected icons live in activeEntries; hide, clearSelection and advance move entries to
 * fadingEntries, where their fader runs down before they are dropped. advance must be called each
 * frame to step the faders and to prune entries whose entity no longer has an icon in the
 * registry, and render draws both lists. The query methods read only activeEntries, turning a
 * single selection into its fleet member or task target.
 */
package com.fs.starfarer.combat.hud;

import com.fs.graphics.Texture;
import com.fs.graphics.TextureLoader;
import com.fs.graphics.text.TextRenderer;
import com.fs.graphics.util.Fader;
import com.fs.starfarer.GlobalColors;
import com.fs.starfarer.campaign.CampaignEngine;
import com.fs.starfarer.combat.CombatEngine;
import com.fs.starfarer.combat.CombatFleetManager;
import com.fs.starfarer.combat.entities.Ship;
import com.fs.starfarer.combat.tasks.CombatTask;
import com.fs.starfarer.renderers.LineRenderer;

import java.awt.Color;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class SelectionOverlay {

	/**
	 * Pairs one selected icon with its own bracket fader and labels; only player-owned icons get a
	 * fleet member, and only those can show a control-group number.
	 */
	private class IconEntry {
		
		private Fadeable icon;
		private Fader fader = new Fader(0.0f, 0.1f, 0.1f);
		
		private TextRenderer groupLabel;
		private TextRenderer statusLabel;
		
		private CombatFleetManager.DeployedEntry fleetMember = null;
		
		private float elapsed = 0f;
		
		public IconEntry(Fadeable icon) {
			this.icon = icon;
			
			groupLabel = new TextRenderer("", "graphics/fonts/victor14.fnt");
			groupLabel.setColor(GlobalColors.labelColor);
			
			statusLabel = new TextRenderer("", "graphics/fonts/victor14.fnt");
			statusLabel.setColor(GlobalColors.labelColor);
			statusLabel.setText("free assign");
			
			
			// The fleet member is looked up once here, so the owner test is not repeated on later
			// frames.
			if (icon.getOwner() == CombatEngine.getInstance().getPlayerId()) {
				fleetMember = IconRegistry.getFleetMemberForIcon(icon);
			}
		}
		
		public void advance(float amount) {
			fader.advance(amount);
			elapsed += amount * 100f;
		}
		
		public void render(float mult, float alpha, boolean mirror) {
			if (icon == null) return;
			// Icons inside the player's fog are not drawn unless they are flagged always-visible.
			if (!icon.isAlwaysVisible() &&
				!CombatEngine.getInstance().getPlayerPOVFog().isVisible(icon.getLocation())) return;
			
			float x = icon.getLocation().x * mult;
			float y = icon.getLocation().y * mult;
			
			// Snaps the centre to whole screen units before the box is built around it.
			x = Math.round(x);
			y = Math.round(y);
			
			// The box starts at 15 and grows with the square root of brightness, so it widens
			// quickly early in a fade. Example: radius 20 at brightness 0.25 gives 15 + 20 * 0.5 *
			// 2 = 35; at full brightness it is 55.
			float w = 15 + Math.round(icon.getScaledRadius(mult)) * (float)Math.sqrt(fader.getBrightness()) * 2f;
			float h = 15 + Math.round(icon.getScaledRadius(mult)) * (float)Math.sqrt(fader.getBrightness()) * 2f;
			
			float brightness = fader.getBrightness();
			float length = w * 0.25f;
			
			// Two passes: a 2-wide bracket in the outline colour at full brightness, then a 1-wide
			// additive white bracket at a quarter brightness drawn over it.
			renderCorner(x - w/2, y - h/2, x + w/2, y + h/2, length, 2f, GlobalColors.outlineColor, brightness, false);
			renderCorner(x - w/2, y - h/2, x + w/2, y + h/2, length, 1f, Color.white, brightness * 0.25f, true);
			
			
			if (fleetMember != null) {
				// Group indices are zero-based and negative when the member is in no group; the
				// label shows index + 1, so group 0 reads "1".
				int group = CampaignEngine.getInstance().getUIData().getControlGroups().getGroupIndexForFleetMember(fleetMember.getMember());
				if (group >= 0) {
					// The label is placed against the full-size box rather than the animated one,
					// so it stays put while the brackets grow.
					w = 15 + Math.round(icon.getScaledRadius(mult)) * 2f;
					h = 15 + Math.round(icon.getScaledRadius(mult)) * 2f;
					groupLabel.setAlpha(alpha * fader.getBrightness());
					groupLabel.setText((group + 1) + "");
					groupLabel.render(x - w/2, y + h/2 + 2);
				}
			}
		}
		
		// Draws bracket-style corners on the left and right edges of the given box.
		private void renderCorner(float x1, float y1, float x2, float y2, float len, float w, Color color, float brightness, boolean additive) {
			// Each horizontal arm gets brightness, half brightness, then zero along its length,
			// while the vertical edge keeps the same brightness throughout.
			LineRenderer.renderLine(lineTexture, x1, y2, x1 + len, y2, w, color, brightness, brightness * 0.5f, 0f, additive);
			LineRenderer.renderLine(lineTexture, x1, y1, x1 + len, y1, w, color, brightness, brightness * 0.5f, 0f, additive);
			LineRenderer.renderLine(lineTexture, x1, y1, x1, y2, w, color, brightness, brightness, brightness, additive);
			
			LineRenderer.renderLine(lineTexture, x2, y2, x2 - len, y2, w, color, brightness, brightness * 0.5f, 0f, additive);
			LineRenderer.renderLine(lineTexture, x2, y1, x2 - len, y1, w, color, brightness, brightness * 0.5f, 0f, additive);
			LineRenderer.renderLine(lineTexture, x2, y1, x2, y2, w, color, brightness, brightness, brightness, additive);
		}
		
		public Fadeable getIcon() {
			return icon;
		}
	}
	
	/**
	 * The current selection; every query method looks only at this list.
	 */
	private List<IconEntry> activeEntries = new LinkedList<IconEntry>();
	/**
	 * Deselected entries that are still drawn and advanced until their fader reaches zero
	 * brightness.
	 */
	private List<IconEntry> fadingEntries = new LinkedList<IconEntry>();
	
	private Texture lineTexture;
	
	private IconRegistry iconRegistry;
	public SelectionOverlay(IconRegistry registry) {
		this.iconRegistry = registry;
		lineTexture = TextureLoader.getTexture("graphics/hud/line4x4.png");
	}
	
	public boolean containsIcon(Fadeable icon) {
		for (IconEntry entry : activeEntries) {
			if (entry.getIcon() == icon) return true;
		}
		return false;
	}
	
	public boolean containsEntity(Object entity) {
		for (IconEntry entry : activeEntries) {
			if (entry.getIcon().getEntity() == entity) return true;
		}
		return false;
	}
	
	/**
	 * A task backed by a deployed fleet member is keyed by that member's ship, or by the ship's
	 * wing if it has one, matching resolveDisplayTarget; otherwise the task object itself is the
	 * registry key.
	 */
	public void showTask(CombatTask.TaskTarget task, boolean clear) {
		Object entity = task;
		if (task.getAsDFM() != null) {
			entity = task.getAsDFM().getShip();
			if (((Ship)entity).getWing() != null) {
				entity = ((Ship)entity).getWing();
			}
		}
		showIcon(iconRegistry.getIconFor(entity), clear);
	}
	
	/**
	 * Gives the registry key that advance checks: a ship that belongs to a wing resolves to the
	 * wing.
	 */
	private Object resolveDisplayTarget(Fadeable icon) {
		Object displayTarget = icon.getEntity();
		if (displayTarget instanceof Ship) {
			if (((Ship)displayTarget).getWing() != null) {
				displayTarget = ((Ship)displayTarget).getWing();
			}
		}
		return displayTarget;
	}
	
	/**
	 * Returning right after the removal means the for-each iterator is never used again on the
	 * changed list.
	 */
	public void hide(Fadeable icon) {
		if (icon == null) return;
		for (IconEntry entry : activeEntries) {
			if (entry.getIcon() == icon) {
				activeEntries.remove(entry);
				entry.fader.fadeOut();
				fadingEntries.add(entry);
				// Also clears the icon's own highlight and forces its fader fully in.
				icon.setSelected(false);
				icon.getMainFader().forceIn();
				return;
			}
		}
	}
	
	public void show(Fadeable icon) {
		showIcon(icon, true);
	}
	
	/**
	 * Clearing runs before the null check, so showIcon(null, true) still deselects everything; an
	 * icon that is already selected is never added twice.
	 */
	public void showIcon(Fadeable icon, boolean clear) {
		if (clear) {
			clearSelection();
		}
		if (icon == null) return;
		for (IconEntry entry : activeEntries) {
			if (entry.getIcon() == icon) return;
		}
		IconEntry entry = new IconEntry(icon);
		entry.fader.fadeIn();
		activeEntries.add(entry);
	}

	/**
	 * Unhighlights every registered icon, not only the selected ones, then moves all active
	 * entries to fading.
	 */
	public void clearSelection() {
		for (Fadeable icon : iconRegistry.getIcons().values()) {
			icon.setSelected(false);
		}
		
		for (IconEntry entry : activeEntries) {
			entry.fader.fadeOut();
			fadingEntries.add(entry);
		}
		activeEntries.clear();
	}
	
	/**
	 * Returns null when nothing is selected or when more than one icon is selected.
	 */
	public Fadeable getSingleIcon() {
		if (activeEntries.size() != 1) return null;
		
		return activeEntries.get(0).icon;
	}
	public List<Fadeable> getIcons() {
		List<Fadeable> result = new ArrayList<Fadeable>();
		for (IconEntry entry : activeEntries) {
			result.add(entry.getIcon());
		}
		return result;
	}
	
	/**
	 * Keeps only icons that map to a deployed entry owned by the player; icons without an entry
	 * are skipped.
	 */
	public List<CombatFleetManager.DeployedEntry> getSelectedFleetMembers() {
		List<Fadeable> selectedIcons = getIcons();
		List<CombatFleetManager.DeployedEntry> result = new ArrayList<CombatFleetManager.DeployedEntry>();
		
		for (Fadeable icon : selectedIcons) {
			
			CombatFleetManager.DeployedEntry dfm = IconRegistry.getFleetMemberForIcon(icon);
			if (dfm != null  && dfm.getOwner() == CombatEngine.getInstance().getPlayerId()) {
				result.add(dfm);
			}
		}
		
		return result;
	}
	
	/**
	 * Looks the ship up through the fleet manager of its original owner, not its current one;
	 * returns null for entities that are not ships.
	 */
	public CombatFleetManager.DeployedEntry getSelectedFleetMember() {
		Fadeable icon = getSingleIcon();
		if (icon == null) return null;
		
		Object entity = icon.getEntity();
		
		if (entity instanceof Ship) {
			Ship ship = (Ship) entity;
			int owner = ship.getOriginalOwner();
			CombatFleetManager fm = CombatEngine.getInstance().getFleetManager(owner);
			if (fm != null) {
				return fm.getDeployedFleetMember(ship);
			}
		}
		
		return null;
	}
	
	/**
	 * A single selected ship is returned as its deployed entry, which the return type shows is
	 * itself a TaskTarget.
	 */
	public CombatTask.TaskTarget getSelectedTask() {
		Fadeable icon = getSingleIcon();
		if (icon == null) return null;
		
		Object entity = icon.getEntity();
		
		if (entity instanceof CombatTask.TaskTarget) {
			return (CombatTask.TaskTarget) entity;
		} else if (entity instanceof Ship) { // deal with fleet assignments
			return getSelectedFleetMember();
		}
		return null;
	}
	
	/**
	 * Fading entries are drawn after the active ones.
	 */
	public void render(float mult, float alpha) {
		for (IconEntry entry : activeEntries) {
			entry.render(mult, alpha, false);
		}
		for (IconEntry entry : fadingEntries) {
			entry.render(mult, alpha, false);
		}
	}
	
	public void advance(float amount) {
		// Entries are collected in side lists and removed after each loop, because changing a list
		// while iterating it with for-each would fail.
		List<IconEntry> toRemove = new LinkedList<IconEntry>();
		List<IconEntry> toMoveToFading = new LinkedList<IconEntry>();
		for (IconEntry entry : activeEntries) {
			entry.advance(amount);
			// An entry whose resolved entity has no icon in the registry any more starts fading
			// out.
			if (!iconRegistry.getIcons().containsKey(resolveDisplayTarget(entry.getIcon()))) {
					entry.fader.fadeOut();
					fadingEntries.add(entry);
					toMoveToFading.add(entry);
			}
		}
		activeEntries.removeAll(toMoveToFading);
		toMoveToFading.clear();
		
		for (IconEntry entry : fadingEntries) {
			entry.advance(amount);
			// Only an exact zero counts, so an entry stays until its fader has fully run out.
			if (entry.fader.getBrightness() == 0) {
				toRemove.add(entry);
			}
		}
		fadingEntries.removeAll(toRemove);
	}
}
