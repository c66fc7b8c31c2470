/*
 * A UI element that action handlers are told about as the source of an action.
 */
package com.fs.starfarer.campaign.ui;

public interface ActionHost {
}
