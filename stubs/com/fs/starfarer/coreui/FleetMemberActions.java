/*
 * Stand-in for the fleet screen's action buttons of one fleet member: the member, the pricer of
 * trades and the fleet panel it sits in, the kinds of action, and the buttons, each with its
 * action's tooltip.
 */
package com.fs.starfarer.coreui;

import com.fs.starfarer.campaign.econ.Submarket;
import com.fs.starfarer.campaign.fleet.FleetMember;
import com.fs.starfarer.ui.Button;
import com.fs.starfarer.ui.impl.StandardTooltipV2;

public class FleetMemberActions {

	public enum ShipAction {
		MOTHBALL,
		SUSPEND_REPAIRS,
		LOGISTICAL_PRIORITY,
		SCUTTLE,
		BUY,
		SELL,
		GIVE,
		TAKE,
	}

	public interface Pricer {
		float computeBuyCost(FleetMember member);
		float computeSellCost(FleetMember member);
	}

	public static class FleetPanel {
		private Submarket submarket;

		public FleetPanel(Submarket submarket) {
			this.submarket = submarket;
		}

		public Submarket getSubmarket() {
			return submarket;
		}
	}

	/**
	 * One row of action buttons.
	 */
	public static class ActionRow {
		public FleetMemberActions actions;

		public ActionRow(FleetMemberActions actions) {
			this.actions = actions;
		}
	}

	public FleetMember member;
	public Pricer pricer;
	private FleetPanel fleetPanel;
	private ActionRow row = new ActionRow(this);

	public FleetMemberActions(FleetMember member, Pricer pricer, FleetPanel fleetPanel) {
		this.member = member;
		this.pricer = pricer;
		this.fleetPanel = fleetPanel;
	}

	public FleetPanel getFleetPanel() {
		return fleetPanel;
	}

	/**
	 * A button of the action whose tooltip shows the ActionRowTooltip's text, made from the
	 * template each time it shows.
	 */
	public Button createActionButton(ShipAction action, final String tooltipTemplate) {
		Button button = new Button(null, null);
		final ActionRowTooltip text = new ActionRowTooltip(row, null, action, button);
		button.setTooltip(0f, new StandardTooltipV2(300f) {
			@Override
			protected void create() {
				addPara(text.getTooltipText(tooltipTemplate), 0f);
			}
		});
		return button;
	}
}
