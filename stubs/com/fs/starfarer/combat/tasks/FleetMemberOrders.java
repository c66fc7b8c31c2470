/*
 * Stand-in for the combat engine's orders of one fleet member: the order type and its task.
 */
package com.fs.starfarer.combat.tasks;

public class FleetMemberOrders {
	public static enum FleetOrderType {
		NO_ORDERS,
		CARRY_OUT_COMBAT_TASK,
		SEARCH_AND_DESTROY,
		RETREAT,
	}

	private FleetOrderType orderType;
	private CombatTask task;

	public FleetMemberOrders(FleetOrderType orderType, CombatTask task) {
		this.orderType = orderType;
		this.task = task;
	}
	public FleetOrderType getOrderType() {
		return orderType;
	}
	public CombatTask getTask() {
		return task;
	}
}
