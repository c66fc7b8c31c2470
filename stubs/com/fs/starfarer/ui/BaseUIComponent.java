/*
 * Stand-in for the UI framework's base component, the name some panels extend: a UIElement.
 */
package com.fs.starfarer.ui;

public class BaseUIComponent extends UIElement {
}
