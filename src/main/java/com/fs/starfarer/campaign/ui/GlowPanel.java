/*
 * Draws a panel whose highlight appears as a two-ring beveled outline in one fixed color, and
 * which is shaded over when disabled. The outline strength comes from the inherited glowAmount,
 * and the shading from the inherited isDisabled flag. A created flag controls per-frame advancing:
 * create() sets it, and sizeChanged calls create() the first time the panel is sized, so the
 * inherited advance logic runs only once a size has been assigned.
 */
package com.fs.starfarer.campaign.ui;

import com.fs.graphics.util.ColorUtil;
import com.fs.starfarer.renderers.LineRenderer;
import com.fs.starfarer.renderers.RectRenderer;
import com.fs.starfarer.ui.Bounds;
import com.fs.starfarer.ui.Panels;

import java.awt.Color;

import org.lwjgl.opengl.GL11;

public class GlowPanel extends Panels.HighlightPanel {

    private final Color glowColor;
    /**
     * Stays false until create() runs; until then advanceImpl returns without calling the
     * inherited advance.
     */
    private boolean created = false;
    public GlowPanel(Color glowColor) {
        this.glowColor = glowColor;
    }

    public void create() {
        created = true;
    }

    @Override
    public void sizeChanged(float width, float height) {
        super.sizeChanged(width, height);
        // Only the first size change calls create(); later resizes find the flag already set.
        if (!created) {
            create();
        }
    }

    @Override
    protected void advanceImpl(float amount) {
        if (!created) return;
        super.advanceImpl(amount);
    }


    @Override
    protected void renderImpl(float alpha) {
        Bounds bounds = getPosition();
        float x = bounds.getX();
        float y = bounds.getY();
        float w = bounds.getWidth();
        float h = bounds.getHeight();

        // Nothing is outlined when the inherited glow amount is zero or negative.
        if (glowAmount > 0f) {
            int passes = 2;
            float dist = 3f;
            // Worked example: alpha 1 and glowAmount 0.8 give 0.8 on the outer ring and 0.4 on the
            // inner ring.
            float a = alpha * glowAmount;
            // each pass draws a beveled outline one pixel further in, at half the alpha
            for (int i = 0; i < passes; i++) {
                // Each ring is eight one-pixel lines: four edges shortened by dist at both ends,
                // and four diagonals joining them, so each corner is cut at 45 degrees.
                LineRenderer.drawLine(x + w - dist, y, x + dist, y, 1f, glowColor,
                        a, a, a, false);
                LineRenderer.drawLine(x + dist, y, x, y + dist, 1f, glowColor,
                        a, a, a, false);
                LineRenderer.drawLine(x, y + dist, x, y + h - dist, 1f, glowColor,
                        a, a, a, false);
                LineRenderer.drawLine(x, y + h - dist, x + dist, y + h, 1f, glowColor,
                        a, a, a, false);

                // The top and right edges sit one pixel inside y+h and x+w so they stay within the
                // bounds, while the corner diagonals still end on those outer lines.
                LineRenderer.drawLine(x + w - dist, y + h - 1f, x + dist, y + h - 1f, 1f, glowColor,
                        a, a, a, false);
                LineRenderer.drawLine(x + w - dist, y, x + w, y + dist, 1f, glowColor,
                        a, a, a, false);
                LineRenderer.drawLine(x + w - 1f, y + dist, x + w - 1f, y + h - dist, 1f, glowColor,
                        a, a, a, false);
                LineRenderer.drawLine(x + w, y + h - dist, x + w - dist, y + h, 1f, glowColor,
                        a, a, a, false);

                a *= 0.5f;

                x += 1f;
                y += 1f;
                w -= 2f;
                h -= 2f;

                // The ring moves one pixel inward and the cut shrinks by one (3, then 2), which
                // keeps the diagonals joined to the shortened edges.
                dist -= 1f;
            }
        }

        if (isDisabled) {
            // darken the panel area when disabled
            GL11.glEnable(GL11.GL_BLEND);
            // With these factors the result is source times destination plus destination times one
            // minus source alpha, so the fill scales what is already drawn rather than painting
            // over it.
            GL11.glBlendFunc(GL11.GL_DST_COLOR, GL11.GL_ONE_MINUS_SRC_ALPHA);
            RectRenderer.fillRect(bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight(),
                    ColorUtil.darken(new Color(0, 0, 0, 255), 0.5f), alpha);
        }
    }
}
