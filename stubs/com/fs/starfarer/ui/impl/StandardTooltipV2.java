/*
 * Stand-in for the UI framework's tooltip: a panel of a title and paragraphs, filled when it is
 * shown, after the before-showing hook has run; and the fleet member tooltip it makes.
 */
package com.fs.starfarer.ui.impl;

import com.fs.starfarer.api.fleet.FleetMemberAPI;
import com.fs.starfarer.campaign.CharacterStats;
import com.fs.starfarer.title.TitleInput.InputHelper.MouseButton;
import com.fs.starfarer.ui.TextLabel;
import com.fs.starfarer.ui.UIPanel;

import java.util.ArrayList;
import java.util.List;

public class StandardTooltipV2 extends UIPanel {

	public interface TooltipTextProvider {
		String getTooltipText(String text);
		void applyHighlights(TextLabel title);
		void afterRender(TextLabel title);
		MouseButton getShortcut();
	}

	protected float width;
	private Runnable beforeShowing;
	private String title;
	private List<String> paras = new ArrayList<String>();
	private List<String> initialParas = new ArrayList<String>();

	public StandardTooltipV2(float width) {
		this.width = width;
	}

	public void setBeforeShowing(Runnable beforeShowing) {
		this.beforeShowing = beforeShowing;
	}

	public void addTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public void addPara(String text, float pad) {
		paras.add(text);
	}

	public List<String> getParas() {
		return paras;
	}

	/**
	 * Runs the hook and fills the tooltip afresh.
	 */
	public void show() {
		if (beforeShowing != null) beforeShowing.run();
		paras.clear();
		paras.addAll(initialParas);
		create();
	}

	protected void create() {
	}

	/**
	 * Paragraphs set at construction, kept across showings.
	 */
	protected void addInitialPara(String text) {
		initialParas.add(text);
	}

	/**
	 * What a fleet member's tooltip is built with besides the member.
	 */
	public static class Params {
		private float currentCR = -1f;

		public void setCurrentCR(float currentCR) {
			this.currentCR = currentCR;
		}
		public float getCurrentCR() {
			return currentCR;
		}
	}

	/**
	 * The full tooltip of a fleet member: the member, its parameters and its commander's stats.
	 */
	public static class FleetMemberTooltip extends StandardTooltipV2 {
		private FleetMemberAPI member;
		private Params params;
		private CharacterStats stats;

		public FleetMemberTooltip(FleetMemberAPI member, Params params, CharacterStats stats) {
			super(400f);
			this.member = member;
			this.params = params;
			this.stats = stats;
		}
		public FleetMemberAPI getMember() {
			return member;
		}
		public Params getParams() {
			return params;
		}
		public CharacterStats getStats() {
			return stats;
		}
	}

	public static StandardTooltipV2 createFleetMemberExpandedTooltip(FleetMemberAPI member, Params params, CharacterStats stats) {
		return new FleetMemberTooltip(member, params, stats);
	}
}
