/*
 * Stand-in for the combat engine's task manager: the tasks it has created, the orders it has given
 * each deployed entry, whether a full assault is on, and the side's command points.
 */
package com.fs.starfarer.combat.tasks;

import com.fs.starfarer.api.combat.MutableStat;
import com.fs.starfarer.combat.CombatFleetManager.DeployedEntry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CombatTaskManager {
	private static final FleetMemberOrders NO_ORDERS = new FleetMemberOrders(FleetMemberOrders.FleetOrderType.NO_ORDERS, null);

	private Map<DeployedEntry, FleetMemberOrders> orders = new HashMap<DeployedEntry, FleetMemberOrders>();
	private boolean fullAssault = false;
	private List<CombatTask> tasks = new ArrayList<CombatTask>();
	private MutableStat commandPoints = new MutableStat(0f);

	/**
	 * Orders of an entry that has none, or of no entry, are NO_ORDERS.
	 */
	public FleetMemberOrders getOrdersForFleetMember(DeployedEntry entry) {
		FleetMemberOrders result = orders.get(entry);
		return result == null ? NO_ORDERS : result;
	}
	public void setOrders(DeployedEntry entry, FleetMemberOrders memberOrders) {
		orders.put(entry, memberOrders);
	}
	public boolean isFullAssault() {
		return fullAssault;
	}
	public void setFullAssault(boolean fullAssault) {
		this.fullAssault = fullAssault;
	}

	public CombatTask createTask(CombatTask.CombatTaskType type, CombatTask.TaskTarget target) {
		CombatTask task = new CombatTask(type, target);
		tasks.add(task);
		return task;
	}

	public List<CombatTask> getAllTasks() {
		return tasks;
	}

	public MutableStat getCommandPointsStat() {
		return commandPoints;
	}
}
