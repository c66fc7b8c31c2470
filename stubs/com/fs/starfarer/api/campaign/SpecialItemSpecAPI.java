/*
 * Stand-in for the game API's special item spec type.
 */
package com.fs.starfarer.api.campaign;

public interface SpecialItemSpecAPI {
}
