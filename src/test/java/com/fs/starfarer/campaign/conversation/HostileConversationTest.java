/*
 * Exercises HostileConversation as a state machine that reads its lines from ConversationLines. A
 * null option opens the aggressive greeting, and "Threaten" leads to either a success or a failure
 * state, which varies between tries. An option the current state has no branch for leaves it
 * unchanged, and "Cut comm link" returns to the greeting with its four options. A key with no
 * stored line comes back as a placeholder that names the key.
 */
package com.fs.starfarer.campaign.conversation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

public class HostileConversationTest {

	private static final java.util.List<String> GREETING_OPTIONS =
			Arrays.asList("Threaten", "Persuade", "Surrender", "Cut comm link");

	@Test
	public void greetingThreatenAndCutCommLink() {
		ConversationLines lines = new ConversationLines();
		lines.putLine("greeting_aggressive", "Stand down.");
		lines.putLine("threaten_success", "We yield.");
		HostileConversation conversation = new HostileConversation();
		conversation.setLineSource(new BaseConversationContext(lines));

		// A null option starts the conversation at the greeting.
		conversation.selectOption(null);
		assertEquals("greeting_aggressive", conversation.getState().getStateName());
		assertEquals("Stand down.", conversation.getState().getLine());
		assertEquals(GREETING_OPTIONS, conversation.getState().getOptions());

		boolean success = false, failure = false;
		// The outcome of Threaten varies, so the loop repeats up to 200 times until both outcomes
		// have appeared. The final assertion fails if either never showed up.
		for (int i = 0; i < 200 && !(success && failure); i++) {
			conversation.selectOption("Threaten");
			ConversationState state = conversation.getState();
			// Both outcomes offer only the way out.
			assertEquals(Arrays.asList("Cut comm link"), state.getOptions());
			if (state.getStateName().equals("threaten_success")) {
				success = true;
				assertEquals("We yield.", state.getLine());
			} else {
				failure = true;
				assertEquals("threaten_failure", state.getStateName());
				// No line was stored for threaten_failure, so the text is the placeholder carrying
				// that key.
				assertEquals("<missing conversation line for key threaten_failure>", state.getLine());
			}
			// options that the state has no branch for leave it as it is
			conversation.selectOption("Threaten");
			assertSame(state, conversation.getState());

			conversation.selectOption("Cut comm link");
			assertEquals("greeting_aggressive", conversation.getState().getStateName());
			assertEquals(GREETING_OPTIONS, conversation.getState().getOptions());
		}
		assertTrue(success && failure);
	}
}
