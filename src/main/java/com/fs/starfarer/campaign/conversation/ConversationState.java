/*
 * Holds one conversation step: the state name that transitions are matched on, the line shown to
 * the player, and the options offered next, added one at a time.
 */
package com.fs.starfarer.campaign.conversation;

import java.util.ArrayList;
import java.util.List;

public class ConversationState {
	private String stateName;
	private String line;
	private List<String> options = new ArrayList<String>();
	
	
	public ConversationState(String stateName, String line) {
		this.stateName = stateName;
		this.line = line;
	}
	
	public String getStateName() {
		return stateName;
	}
	public void setStateName(String stateName) {
		this.stateName = stateName;
	}
	public String getLine() {
		return line;
	}
	public void setLine(String line) {
		this.line = line;
	}
	
	public void addOption(String option) {
		options.add(option);
	}
	
	public List<String> getOptions() {
		// Returns the live list, so a caller's changes alter this state's options.
		return options;
	}
	
}
