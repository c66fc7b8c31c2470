/*
 * Holds display data for one skill entry as plain mutable fields: texts, an icon path, grouping
 * and sort key, a color and a level. The only logic is getSkill, which resolves skillId into a
 * SkillSpec through SpecStore. The entry stores just the id and looks the spec up anew on each
 * call.
 */
package com.fs.starfarer.loading;

import java.awt.Color;

public class SkillEntry {
	private String title;
	private String subtitle;
	private String iconPath;
	private String skillId;
	private String category;
	private String groupName;
	private String requirement;
	private String sortKey;
	private String flavorText;
	private String effect;
	private String description;
	private String shortName;
	private String hint;
	
	
	/**
	 * Defaults to white, and level defaults to 0, so an entry whose setters were never called
	 * still has a usable color and level.
	 */
	private Color color = Color.white;
	private int level = 0;
	
	public String getEffect() {
		return effect;
	}

	public void setEffect(String effect) {
		this.effect = effect;
	}

	/**
	 * A null or empty skillId returns null without touching SpecStore. Any other id is passed to
	 * SpecStore.getSpec, and whatever that returns for an unknown id comes back unchanged.
	 */
	public SkillSpec getSkill() {
		if (skillId != null && !skillId.equals("")) {
			return SpecStore.getSpec(SkillSpec.class, skillId);
		}
		return null;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getSkillId() {
		return skillId;
	}

	public void setSkillId(String skillId) {
		this.skillId = skillId;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public Color getColor() {
		return color;
	}

	public void setColor(Color color) {
		this.color = color;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public String getIconPath() {
		return iconPath;
	}

	public void setIconPath(String iconPath) {
		this.iconPath = iconPath;
	}

	public String getFlavorText() {
		return flavorText;
	}

	public void setFlavorText(String flavorText) {
		this.flavorText = flavorText;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public String getRequirement() {
		return requirement;
	}

	public void setRequirement(String requirement) {
		this.requirement = requirement;
	}

	public String getSortKey() {
		return sortKey;
	}

	public void setSortKey(String sortKey) {
		this.sortKey = sortKey;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getShortName() {
		return shortName;
	}

	public void setShortName(String shortName) {
		this.shortName = shortName;
	}

	public String getHint() {
		return hint;
	}

	public void setHint(String hint) {
		this.hint = hint;
	}
	
	

	
}
