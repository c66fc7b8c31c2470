/*
 * Source a conversation driver reads its keyed lines from, through getLines, plus prompt and
 * lifecycle calls.
 */
package com.fs.starfarer.campaign.conversation;

/**
 * Supplies the context for a conversation, mainly the lines to show.
 */
public interface ConversationContext {
	void setPrompt(String prompt);
	ConversationLines getLines();
	boolean isDone();
	void reset();
	void close();
}
