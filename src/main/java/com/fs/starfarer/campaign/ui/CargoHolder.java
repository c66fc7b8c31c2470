/*
 * A UI element that shows a cargo; a cargo transfer hands it the cargo it fills.
 */
package com.fs.starfarer.campaign.ui;

import com.fs.starfarer.campaign.fleet.CargoData;

public interface CargoHolder {
	CargoData getCargo();
	void setCargo(CargoData cargo);
}
