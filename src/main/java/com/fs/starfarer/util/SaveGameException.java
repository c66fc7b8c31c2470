/*
 * A save or load step that failed in a way the player is told about; the message is shown as is.
 */
package com.fs.starfarer.util;

public class SaveGameException extends RuntimeException {
	public SaveGameException(String message) {
		super(message);
	}
}
