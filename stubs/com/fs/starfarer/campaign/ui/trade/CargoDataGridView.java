/*
 * Stand-in for the campaign UI's grid of cargo stacks: the cargo it shows.
 */
package com.fs.starfarer.campaign.ui.trade;

import com.fs.starfarer.campaign.fleet.CargoData;
import com.fs.starfarer.campaign.ui.CargoHolder;
import com.fs.starfarer.ui.UIPanel;

public class CargoDataGridView extends UIPanel implements CargoHolder {
	private CargoData cargo;

	public CargoData getCargo() {
		return cargo;
	}

	public void setCargo(CargoData cargo) {
		this.cargo = cargo;
	}
}
