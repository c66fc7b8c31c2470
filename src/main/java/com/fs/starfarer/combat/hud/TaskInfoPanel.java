/*
 * Fills a HUD info panel for whatever is selected: a deployed fleet member, a battle objective or
 * a waypoint, picked by which overload is called. Each clears the panel first. The fleet-member
 * version adds a 200x200 ship icon at the bottom-left and attaches a hover tooltip to it. The other
 * two add a text block at the same corner. Text blocks are stacked labels in one outlined font,
 * and their panel size is worked out by hand from each label's rendered text height.
 */
package com.fs.starfarer.combat.hud;

import com.fs.starfarer.GlobalColors;
import com.fs.starfarer.api.loading.Description;
import com.fs.starfarer.api.ui.Alignment;
import com.fs.starfarer.campaign.CharacterStats;
import com.fs.starfarer.combat.CombatFleetManager;
import com.fs.starfarer.combat.entities.BattleObjective;
import com.fs.starfarer.combat.entities.BattlefieldWaypoint;
import com.fs.starfarer.loading.SpecStore;
import com.fs.starfarer.rpg.Person;
import com.fs.starfarer.ui.TextLabel;
import com.fs.starfarer.ui.UIPanel;
import com.fs.starfarer.ui.impl.StandardTooltipV2;
import com.fs.starfarer.ui.impl.StandardTooltipV2Expandable;

import java.awt.Color;

public class TaskInfoPanel extends UIPanel {
	
	public TaskInfoPanel() {
		// A fixed large size; all content is anchored at its bottom-left corner.
		setSize(1000, 1000);
	}
	
	public void syncWith(final CombatFleetManager.DeployedEntry dfm) {
		clearChildren();

		ShipIconWidget shipIcon = new ShipIconWidget(dfm);
		add(shipIcon).setSize(200, 200).inBL(0, 0);
		
		// stats stays null when the member has no fleet commander, and that null is passed to the
		// tooltip factory.
		Person commander = dfm.getMember().getFleetCommander();
		CharacterStats stats = null;
		if (commander != null) stats = commander.getStats();
		
		// Variants tagged ship_limited_tooltip get only the hull description's title and body text
		// instead of the full stat tooltip.
		boolean limitedTooltip = dfm.getMember().getVariant().hasTag("ship_limited_tooltip");
		
		StandardTooltipV2 tooltip = null;
		if (limitedTooltip) {
			// dfm is final so this anonymous tooltip can read it when it builds its content.
			tooltip = new StandardTooltipV2Expandable(450, false) {
				@Override
				public void createImpl(boolean transitionedFromCollapsed) {
					Description desc = SpecStore.getDescription(dfm.getMember().getHullSpec().getDescriptionId(), Description.Type.SHIP);
					addTitle(desc.getText2());
					addPara(desc.getText3(), 10f);
				}
			};
		} else {
			StandardTooltipV2.Params params = new StandardTooltipV2.Params();
			// Current CR is read from the live ship so the tooltip shows the in-combat value.
			params.setCurrentCR(dfm.getShip().getCurrentCR());
			tooltip = StandardTooltipV2.createFleetMemberExpandedTooltip(dfm.getMember(), params, stats);
		}
		
		if (tooltip != null) {
			shipIcon.setTooltip(0, tooltip);
			// Offsets the tooltip by -7 horizontally and by the icon height plus 5 vertically,
			// measured from the icon itself.
			shipIcon.setTooltipPositionRelativeToAnchor(-7, shipIcon.getHeight() + 5, shipIcon);
		}
	}
	
	
	public void syncWith(BattleObjective task) {
		clearChildren();
		Color color = GlobalColors.hudTextColor;
		// Objectives use a 300-wide block whose single body line is the effect's long description.
		add(createObjectiveLabel(task.getDisplayNameForTask(), 300, color, task.getEffect().getLongDescription())).inBL(0, 0);
	}
	public void syncWith(BattlefieldWaypoint task) {
		clearChildren();
		Color color = GlobalColors.hudTextColor;
		add(createTwoLineLabel(task.getDisplayNameForTask(), "Waypoints are used to assign tasks to your fleet.", 200, color)).inBL(0, 0);
	}
	

	/**
	 * The title goes on top and the text, wrapped to the width, goes 15 below it. Height is both
	 * text heights plus the 15 gap, e.g. 14 + 15 + 28 = 57.
	 */
	private UIPanel createTwoLineLabel(String title, String text, float width, Color color) {
		UIPanel result = new UIPanel();
		
		TextLabel titleLabel = createLabel(title, color, Alignment.LMID);
		TextLabel textLabel = createLabel(text, color, Alignment.LMID);
		textLabel.autoSizeToWidth(width);
		
		result.add(titleLabel).inTL(0, 0);
		result.add(textLabel).belowLeft(titleLabel, 15f);
		
		float height = titleLabel.getRenderer().getTextHeight() + 15f + textLabel.getRenderer().getTextHeight();
		result.setSize(width, height);
		return result;
	}
	
	private UIPanel createObjectiveLabel(String name, float width, Color color, String... descr) {
		UIPanel result = new UIPanel();
		
		TextLabel nameLabel = createLabel(name, color, Alignment.LMID);
		
		result.add(nameLabel).inTL(0, 0);
		TextLabel prev = null;
		float height = 0;
		for (String curr : descr) {
			TextLabel label = createLabel(curr, color, Alignment.LMID);
			label.autoSizeToWidth(width);

			if (prev == null) {
				result.add(label).belowLeft(nameLabel, 15f);
				height += 15f + label.getRenderer().getTextHeight();
			} else {
				result.add(label).belowLeft(prev, 0);
				height += label.getRenderer().getTextHeight();
			}
			prev = label;
		}
		
		height += nameLabel.getRenderer().getTextHeight();
		result.setSize(width, height);
		return result;
	}

	private TextLabel createLabel(String text, Color color, Alignment align) {
		return createStyledLabel(text, color, align, "graphics/fonts/victor14.fnt");
	}
	
	/**
	 * autoSize is called last, after font, alignment, colour and outline have all been set.
	 */
	private TextLabel createStyledLabel(String text, Color color, Alignment align, String font) {
		TextLabel result = new TextLabel(text, font);
		result.setAlignment(align);
		result.setColor(color);
		result.getRenderer().setOutlined(true);
		result.autoSize();
		return result;
	}
	
}
