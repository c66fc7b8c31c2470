/*
 * Draws one star of the minimap as a tinted sprite, sized by the star's radius and shown as a
 * five-copy cluster when the star lies in a nebula system. Mouse movement over the marker starts a
 * bouncing highlight pulse and brings the marker to the top among its siblings. When the minimap
 * config allows selection and a delegate exists, a left click passes the star to the minimap's
 * delegate. The constructor fixes size and color from the minimap config, and for a system's
 * primary star it attaches a system tooltip placed relative to the marker.
 */
package com.fs.starfarer.campaign.ui.minimap;

import com.fs.graphics.Sprite;
import com.fs.graphics.util.ColorUtil;
import com.fs.graphics.util.Fader;
import com.fs.starfarer.api.campaign.StarSystemAPI;
import com.fs.starfarer.api.impl.campaign.procgen.StarSystemGenerator;
import com.fs.starfarer.campaign.CampaignPlanet;
import com.fs.starfarer.campaign.StarSystem;
import com.fs.starfarer.settings.StarfarerSettings;
import com.fs.starfarer.ui.UIElement;
import com.fs.starfarer.ui.impl.StandardTooltipV2;
import com.fs.starfarer.ui.impl.StarSystemTooltipFactory;
import com.fs.starfarer.util.InputTypes.InputEvent;
import com.fs.starfarer.util.InputTypes.InputEventList;

import java.awt.Color;

public class StarMarker extends UIElement {
    boolean highlighted = false;
    Fader highlightPulse = new Fader(0f, 0.5f, 0.5f);

    CampaignPlanet star;
    Sprite sprite;
    float angle;
    public float size;
    final Minimap minimap;

    @Override
    public void advanceImpl(float amount) {
        highlightPulse.advance(amount);
    }


    /**
     * Sets the pulse bouncing and calls forceOut, so each new highlight starts the pulse from the
     * same point.
     */
    public void highlight() {
        highlighted = true;
        highlightPulse.setBounce(true, true);
        highlightPulse.forceOut();
    }
    /**
     * The flag clears at once; the pulse stops bouncing, and its brightness from then on is
     * whatever the fader reports.
     */
    public void unhighlight() {
        highlightPulse.setBounce(false, true);
        highlightPulse.forceOut();
        highlighted = false;
    }

    public boolean isHighlighted() {
        return highlighted;
    }

    @Override
    protected void processInputImpl(InputEventList events) {
        // Input is ignored when no tooltip can show and selection is disabled; stars without a
        // tooltip therefore never highlight unless selection is on.
        if ((!minimap.getConfig().showTooltips || getTooltip() == null) && !minimap.getConfig().selectable) return;

        boolean highlightDesired = false;
        for (InputEvent event : events) {
            // Only unconsumed mouse-move events count for hover.
            if (event.isConsumed() || !event.isMouseMoveEvent()) continue;

            if (getPosition().containsEvent(event)) {
                // Skipping this while the pulse reports bounce-up keeps repeated move events from
                // restarting the pulse or reordering siblings on every frame.
                if (!highlightPulse.isBounceUp()) {
                    highlight();
                    getParent().bringToTop(this);
                }
                highlightDesired = true;
            }
        }
        // A pass with no move event inside the bounds drops the highlight, and so does a pass with
        // no move events at all.
        if (!highlightDesired) {
            unhighlight();
        }

        if (minimap.getConfig().selectable && minimap.getDelegate() != null) {
            for (InputEvent event : events) {
                if (event.isConsumed()) continue;

                // The press is consumed so later handlers in this list skip it; several presses in
                // one list would each select the star.
                if (event.isLMBDownEvent() && getPosition().containsEvent(event)) {
                    event.consume();
                    minimap.getDelegate().selectStar(star);
                }
            }
        }
    }

    @Override
    public void renderImpl(float alpha) {
        // Dimmed markers draw at a third of the alpha, e.g. 0.9 becomes about 0.3.
        if (makeDim) alpha *= 0.33f;

        float x = getCenterX();
        float y = getCenterY();

        boolean isNebula = false;
        if (star.getContainingLocation() instanceof StarSystem &&
                ((StarSystem) star.getContainingLocation()).getType() == StarSystemGenerator.StarSystemType.NEBULA) {
            isNebula = true;
        }

        // Angle, blend and color are reset here because the highlight pass below leaves the shared
        // sprite additive, white and rotated to 45 degrees.
        sprite.setAngle(angle);
        sprite.setNormalBlend();
        sprite.setColor(iconColor);
        sprite.setAlphaMult(alpha);
        sprite.setSize(size, size);
        if (isNebula) {
            // nebulae are drawn as four offset copies around the center
            float offset = size/15f;
            sprite.renderAtCenter(x + offset, y + offset);
            sprite.renderAtCenter(x + offset, y - offset);
            sprite.renderAtCenter(x - offset, y + offset);
            sprite.renderAtCenter(x - offset, y - offset);
        }
        sprite.renderAtCenter(x, y);


        float highlightBrightness = highlightPulse.getBrightness();
        // At brightness 1, mult is 0.5, so a size-30 star gets a 40-pixel additive glow, then a
        // white additive copy at normal size.
        if (highlightBrightness > 0) {
            float mult = 0.5f * highlightBrightness;
            sprite.setAdditiveBlend();
            sprite.setAlphaMult(alpha * mult);
            sprite.setAngle(45f);
            sprite.setSize(size + mult * 20f, size + mult * 20f);
            sprite.renderAtCenter(x, y);

            sprite.setAlphaMult(alpha * mult);
            sprite.setColor(Color.white);
            sprite.setSize(size, size);
            sprite.renderAtCenter(x, y);
        }
    }

    public StarMarker(CampaignPlanet star, Minimap minimap) {
        this.minimap = minimap;
        this.star = star;
        sprite = new Sprite(StarfarerSettings.getSpriteName("backgrounds", "star0"));
        iconColor = star.getSpec().getIconColor();
        float min = 250;
        float max = 1000;
        // A radius of 250 or less gives factor 0, 625 gives 0.5 and 1000 gives 1; larger radii
        // push the factor above 1, since nothing clamps it.
        float factor = Math.max(star.getRadius() - min, 0f) / (max - min);

        boolean isNebula = false;
        if (star.getContainingLocation() instanceof StarSystem &&
                ((StarSystem) star.getContainingLocation()).getType() == StarSystemGenerator.StarSystemType.NEBULA) {
            isNebula = true;
        }
        if (isNebula) {
            // scale the nebula color so its brightest channel reaches the target value
            factor = 2f;
            float maxColor = iconColor.getRed();
            if (iconColor.getGreen() > maxColor) maxColor = iconColor.getGreen();
            if (iconColor.getBlue() > maxColor) maxColor = iconColor.getBlue();
            float targetColor = 255f - 100f;
            // The scale is 155 divided by the brightest channel; a brightest channel of 100 gives
            // a factor of 1.55.
            iconColor = ColorUtil.scale(iconColor, targetColor / maxColor);
        }
        // For example, a factor of 0.5 gives starSizeMin plus half of starSizeFactor; nebula
        // markers always use the fixed factor 2.
        size = minimap.getConfig().starSizeMin + factor * minimap.getConfig().starSizeFactor;
        setSize(size, size);

        if (minimap.getConfig().showTooltips && star != null &&
                star.getContainingLocation() instanceof StarSystemAPI) {
            StarSystemAPI system = (StarSystemAPI) star.getContainingLocation();
            // Only the system's primary star gets a tooltip; other stars in the same system have
            // none.
            if (system.getStar() == star) {
                StandardTooltipV2 tooltip = StarSystemTooltipFactory.createTooltip(system);
                // The placement runs before every showing, so it uses the marker's size at that
                // moment.
                tooltip.setBeforeShowing(new Runnable() {
                    @Override
                    public void run() {
                        setTooltipPositionRelativeToAnchor(-2, size / 2f + 2, StarMarker.this);
                    }
                });
                setTooltip(0.0F, tooltip);
            }
        }
    }

    /**
     * Set in the constructor from the star's spec, rescaled for nebula systems, and used as the
     * sprite tint on every render.
     */
    private Color iconColor;
    public Color getColor() {
        return iconColor;
    }




    boolean makeDim = false;
    public boolean isMakeDim() {
        return makeDim;
    }
    public void setMakeDim(boolean makeDim) {
        this.makeDim = makeDim;
    }

    public Fader getHighlightPulse() {
        return highlightPulse;
    }
    public CampaignPlanet getStar() {
        return star;
    }

    public Sprite getSprite() {
        return sprite;
    }

    public float getSize() {
        return size;
    }
    public Minimap getMinimap() {
        return minimap;
    }

}
