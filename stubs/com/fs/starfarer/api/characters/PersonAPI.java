/*
 * Stand-in for the game API's view of a person.
 */
package com.fs.starfarer.api.characters;

public interface PersonAPI {
}
