/*
 * Runs an aggressive greeting as a small state machine: selectOption(null) starts at the greeting,
 * Threaten there moves at random to a success or failure state, and Cut comm link from either
 * returns to the greeting. Each transition builds a fresh ConversationState whose line is looked
 * up by state name in the line source. setLineSource must be called before any selection, since
 * enterState reads it and would throw a NullPointerException without it.
 */
package com.fs.starfarer.campaign.conversation;

public class HostileConversation implements ConversationDriver {

	private static final String THREATEN = "Threaten";
	private static final String PERSUADE = "Persuade";
	private static final String SURRENDER = "Surrender";
	private static final String CONTINUE = "Continue";
	private static final String CUT_COMM_LINK = "Cut comm link";
	
	private static final String GREETING_AGGRESSIVE = "greeting_aggressive";
	private static final String THREATEN_SUCCESS = "threaten_success";
	private static final String THREATEN_FAILURE = "threaten_failure";
	
	private ConversationState state = null;
	private ConversationContext lineSource;
	
	public void setLineSource(ConversationContext lineSource) {
		this.lineSource = lineSource;
	}
	
	public ConversationState getState() {
		return state;
	}

	public void selectOption(String option) {
		// A null option starts or restarts the conversation; an option with no matching branch in
		// the current state leaves the state as it is.
		if (option == null) {
			state = enterState(GREETING_AGGRESSIVE);
			state.addOption(THREATEN);
			state.addOption(PERSUADE);
			state.addOption(SURRENDER);
			state.addOption(CUT_COMM_LINK);
		} else if (isInState(GREETING_AGGRESSIVE)) {
			if (option.equals(THREATEN)) {
				// Math.random returns values in [0, 1), so success is a little under even odds; a
				// roll of exactly 0.5 counts as failure.
				if ((float) Math.random() > 0.5f) {
					state = enterState(THREATEN_SUCCESS);
					state.addOption(CUT_COMM_LINK);
				} else {
					state = enterState(THREATEN_FAILURE);
					state.addOption(CUT_COMM_LINK);
				}
			} 
		} else if (isInState(THREATEN_SUCCESS)) {
			if (option.equals(CUT_COMM_LINK)) {
				state = enterState(GREETING_AGGRESSIVE);
				state.addOption(THREATEN);
				state.addOption(PERSUADE);
				state.addOption(SURRENDER);
				state.addOption(CUT_COMM_LINK);
			}
		} else if (isInState(THREATEN_FAILURE)) {
			if (option.equals(CUT_COMM_LINK)) {
				state = enterState(GREETING_AGGRESSIVE);
				state.addOption(THREATEN);
				state.addOption(PERSUADE);
				state.addOption(SURRENDER);
				state.addOption(CUT_COMM_LINK);
			}				
		}
	}

	private boolean isInState(String stateName) {
		// False before the first selection, when no state exists yet.
		if (state != null && state.getStateName().equals(stateName)) return true;
		return false;
	}

	private ConversationState enterState(String stateName) {
		return new ConversationState(stateName, lineSource.getLines().getLine(stateName));
	}

	
	
}
