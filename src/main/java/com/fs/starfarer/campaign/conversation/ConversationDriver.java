/*
 * Conversation state machine: the caller sets a line source, passes in chosen options and reads
 * back the current state.
 */
package com.fs.starfarer.campaign.conversation;

/**
 * Plays back a conversation: manages state transitions and the options for the next line.
 */
public interface ConversationDriver {
	void setLineSource(ConversationContext lineSource);
	void selectOption(String option);
	ConversationState getState();
}
