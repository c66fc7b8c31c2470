/*
 * Stand-in for the fleet screen's action buttons of one fleet member: the member, the pricer of
 * trades and the fleet panel it sits in, and the kinds of action.
 */
package com.fs.starfarer.coreui;

import com.fs.starfarer.campaign.econ.Submarket;
import com.fs.starfarer.campaign.fleet.FleetMember;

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

	public FleetMemberActions(FleetMember member, Pricer pricer, FleetPanel fleetPanel) {
		this.member = member;
		this.pricer = pricer;
		this.fleetPanel = fleetPanel;
	}

	public FleetPanel getFleetPanel() {
		return fleetPanel;
	}
}
