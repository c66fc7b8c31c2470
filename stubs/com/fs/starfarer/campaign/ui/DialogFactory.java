/*
 * Stand-in for the campaign UI's dialog factory: a dialog about an entity that is not shown, so
 * rules can run outside a live interaction.
 */
package com.fs.starfarer.campaign.ui;

import com.fs.starfarer.api.campaign.InteractionDialogAPI;
import com.fs.starfarer.api.campaign.SectorEntityToken;
import com.fs.starfarer.ui.newui.DialogPanel;

public class DialogFactory {

	public static InteractionDialogAPI createFakeDialog(final SectorEntityToken entity, DialogPanel host) {
		return new InteractionDialogAPI() {
			public SectorEntityToken getInteractionTarget() {
				return entity;
			}
		};
	}
}
