/*
 * Callback that receives a data payload and the ActionHost it came from.
 */
package com.fs.starfarer.campaign.ui;

public interface ActionHandler {
	void handle(Object data, ActionHost source);
}
