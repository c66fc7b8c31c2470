/*
 * Stand-in for the combat engine's entry of what is mounted at an attachment point.
 */
package com.fs.starfarer.combat.systems;

public class AttachmentEntry {
}
