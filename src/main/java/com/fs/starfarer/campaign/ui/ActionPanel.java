/*
 * Cell that acts as an ActionHost, holding a handler and a content cell.
 */
package com.fs.starfarer.campaign.ui;

import com.fs.starfarer.ui.Cell;

public class ActionPanel extends Cell implements ActionHost {
	
	private ActionHandler handler;
	private Cell content;
	
}
