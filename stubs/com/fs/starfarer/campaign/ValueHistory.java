/*
 * Stand-in for the engine's ValueHistory, outside this fragment: plain state with the fields that
 * the campaign save serializer names.
 */
package com.fs.starfarer.campaign;

public class ValueHistory {
	protected int count;
	protected int month;
	protected int year;
}
