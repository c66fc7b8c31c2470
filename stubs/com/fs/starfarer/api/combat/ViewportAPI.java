/*
 * Stand-in for the game API's view of the combat viewport.
 */
package com.fs.starfarer.api.combat;

public interface ViewportAPI {
}
