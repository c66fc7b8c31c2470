/*
 * Stand-in for the combat engine's ship shield.
 */
package com.fs.starfarer.combat.systems;

import com.fs.starfarer.api.combat.ShieldAPI;

public class Shield implements ShieldAPI {
}
