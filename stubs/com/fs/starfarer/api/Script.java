/*
 * Stand-in for the game API's Script, outside this fragment: only the members the fragment calls.
 */
package com.fs.starfarer.api;

public interface Script {
	void run();
}
