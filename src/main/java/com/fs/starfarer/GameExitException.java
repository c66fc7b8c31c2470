/*
 * Thrown by a game state to end the game; the entry point treats it as a normal exit.
 */
package com.fs.starfarer;

public class GameExitException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public GameExitException() {
		super("Game exit");
	}
}
