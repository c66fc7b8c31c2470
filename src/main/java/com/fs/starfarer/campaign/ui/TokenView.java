/*
 * Holds a display color and a fader for one sector entity. On each advance, a fleet that is not
 * the player's fleet requests a fade-in before the fader is stepped forward; any other token only
 * has its fader stepped.
 */
package com.fs.starfarer.campaign.ui;

import com.fs.graphics.util.Fader;
import com.fs.starfarer.GlobalColors;
import com.fs.starfarer.api.campaign.SectorEntityToken;
import com.fs.starfarer.campaign.fleet.CampaignFleet;

import java.awt.Color;

public class TokenView {
    private final SectorEntityToken token;

    private Color color = GlobalColors.DEFAULT_COLOR;
    private Fader fader = new Fader(0f, 0.1f, 0.1f);

    public TokenView(SectorEntityToken token) {
        this.token = token;
    }

    public void advance(float amount) {
        if (token instanceof CampaignFleet) {
            if (!((CampaignFleet) token).isPlayerFleet()) {
                // The fade-in is requested again on every advance while the token is such a fleet.
                fader.fadeIn();
            }
        }
        fader.advance(amount);
    }

    public Fader getFader() {
        return fader;
    }
    public void tick(float amount) { }

    public Color getColor() {
        return color;
    }

    public void setColor(Color color) {
        this.color = color;
    }


}
