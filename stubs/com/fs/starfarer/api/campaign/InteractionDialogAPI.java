/*
 * Stand-in for the game API's interaction dialog: the entity it is about.
 */
package com.fs.starfarer.api.campaign;

public interface InteractionDialogAPI {
	SectorEntityToken getInteractionTarget();
}
