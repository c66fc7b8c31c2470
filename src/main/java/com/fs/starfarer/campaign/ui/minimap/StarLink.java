/*
 * Draws a straight line between the centers of two star markers in a fixed color, and adds a wider
 * copy on top while a highlight pulse has brightness above zero. highlight and unhighlight switch
 * the pulse's bounce and the flag; the pulse changes only when advance is called.
 */
package com.fs.starfarer.campaign.ui.minimap;

import com.fs.graphics.util.Fader;
import com.fs.starfarer.renderers.LineRenderer;

import java.awt.Color;

public class StarLink {
    StarMarker from;
    StarMarker to;

    boolean highlighted = false;
    Fader highlightPulse = new Fader(0f, 0.25f, 0.25f);
    private Color color;

    public StarLink(StarMarker from, StarMarker to, Color color) {
        this.from = from;
        this.to = to;
        this.color = color;
    }

    public void highlight() {
        highlighted = true;
        highlightPulse.setBounce(true, true);
        highlightPulse.forceOut();
    }
    /**
     * Unlike highlight, this does not call forceOut, so the pulse is left at its current state
     * rather than forced out.
     */
    public void unhighlight() {
        highlightPulse.setBounce(false, true);
        highlighted = false;
    }

    public boolean isHighlighted() {
        return highlighted;
    }

    public void advance(float amount) {
        highlightPulse.advance(amount);
    }

    public void render(float alpha) {
        float x1 = from.getCenterX();
        float y1 = from.getCenterY();

        float x2 = to.getCenterX();
        float y2 = to.getCenterY();

        LineRenderer.drawLine(x1, y1, x2, y2,
                3f, 3f, color, color, alpha, false);

        float highlightBrightness = highlightPulse.getBrightness();
        if (highlightBrightness > 0) {
            // Width grows with brightness starting from 3; brightness 0.5 gives width 4 at half
            // alpha. The final argument is true here, unlike the base line.
            LineRenderer.drawLine(x1, y1, x2, y2,
                    3f + 2f * highlightBrightness, 3f + 2f * highlightBrightness, color, color, alpha * highlightBrightness, true);
        }
    }
}
