/*
 * Common contract for things drawn as markers: callers read their width and height, place and
 * rotate them, and switch between a white tint and their own color.
 */
package com.fs.starfarer.fleetmarkers;

public interface Marker {
    /**
     * @return the size of the marker
     */
    public float getSize();

    /**
     * @return the height of the marker
     */
    public float getHeight();

    /**
     * Set the position and rotation of the marker.
     */
    public void setTransform(float x, float y, float rotationDegrees);

    /**
     * Set the marker's color to white
     */
    public void applyWhiteTint();

    /**
     * Reset to the original color
     */
    public void resetColor();
}
