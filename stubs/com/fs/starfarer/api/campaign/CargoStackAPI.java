/*
 * Stand-in for the game API's cargo stack type.
 */
package com.fs.starfarer.api.campaign;

public interface CargoStackAPI {
}
