/*
 * Stand-in for the game API's industry spec type.
 */
package com.fs.starfarer.api.loading;

public interface IndustrySpecAPI {
}
