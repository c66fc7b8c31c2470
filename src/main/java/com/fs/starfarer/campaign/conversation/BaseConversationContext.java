/*
 * Plain conversation context: hands a driver the lines it was given, keeps the prompt last set,
 * and is done once closed until it is reset.
 */
package com.fs.starfarer.campaign.conversation;

public class BaseConversationContext implements ConversationContext {

	private ConversationLines lines;
	private String prompt;
	private boolean done = false;

	public BaseConversationContext(ConversationLines lines) {
		this.lines = lines;
	}

	public void setPrompt(String prompt) {
		this.prompt = prompt;
	}

	public String getPrompt() {
		return prompt;
	}

	public ConversationLines getLines() {
		return lines;
	}

	public boolean isDone() {
		return done;
	}

	public void reset() {
		done = false;
		prompt = null;
	}

	public void close() {
		done = true;
	}
}
