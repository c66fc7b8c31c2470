/*
 * Builds the hover tooltip for one fleet member action button, such as mothball, suspend repairs,
 * scuttle, buy, sell, give or take. getTooltipText fills a localized format template with the
 * member's type name and live numbers: repair time, supply cost, scuttle yields or price.
 * applyHighlights then feeds the renderer the same numbers as strings, with colors, so they are
 * highlighted inside that text. Both methods read the member, pricer and submarket through the
 * shared row, and they repeat the same arithmetic so the highlighted strings match the formatted
 * text exactly.
 */
package com.fs.starfarer.coreui;

import com.fs.starfarer.GlobalColors;
import com.fs.starfarer.api.campaign.SubmarketPlugin;
import com.fs.starfarer.api.util.Highlights;
import com.fs.starfarer.campaign.CampaignEngine;
import com.fs.starfarer.campaign.econ.Submarket;
import com.fs.starfarer.campaign.fleet.LogisticsModule;
import com.fs.starfarer.coreui.FleetMemberActions.ActionRow;
import com.fs.starfarer.coreui.FleetMemberActions.ShipAction;
import com.fs.starfarer.loading.StarfarerStrings;
import com.fs.starfarer.title.TitleInput.InputHelper.MouseButton;
import com.fs.starfarer.ui.Button;
import com.fs.starfarer.ui.TextLabel;
import com.fs.starfarer.ui.impl.StandardTooltipV2;

/**
 * Tooltip text and highlights for a fleet member action button.
 */
class ActionRowTooltip implements StandardTooltipV2.TooltipTextProvider {

    /**
     * When non-null, this replaces all computed text, and applyHighlights shows it in the negative
     * highlight color.
     */
    private final String textOverride;
    private final ShipAction action;
    /**
     * Read only by getShortcut, so this tooltip reports the same shortcut as that button.
     */
    private final Button shortcutSource;

    /**
     * Gives access to the member, the pricer and the fleet panel's submarket, and so to every
     * value this tooltip displays.
     */
    final ActionRow row;

    ActionRowTooltip(ActionRow row, String textOverride, ShipAction action, Button shortcutSource) {
        this.row = row;
        this.textOverride = textOverride;
        this.action = action;
        this.shortcutSource = shortcutSource;
    }

    /**
     * The incoming text is treated as a format template; it is used only when the action has no
     * state-dependent template of its own below.
     */
    public String getTooltipText(String text) {
        if (textOverride != null) return textOverride;

        String category = "fleetScreen";

        // Mothball and suspend-repairs swap in a template that depends on the member's current
        // state before any formatting happens.
        if (action == ShipAction.MOTHBALL) {
            if (row.actions.member.isMothballed()) {
                text = StarfarerStrings.lookup(category, "tooltipUnmothball").text;
            } else {
                text = StarfarerStrings.lookup(category, "tooltipMothball").text;
            }
        }

        // Carries the no-repairs-remaining result into the switch, because that template takes
        // only the type name.
        boolean notNeeded = false;
        if (action == ShipAction.SUSPEND_REPAIRS) {
            if (row.actions.member.getRepairTracker().getRemainingRepairAndRecoveryTimeIgnoringLR() <= 0) {
                text = StarfarerStrings.lookup(category, "tooltipSuspendRepairsNotNeeded").text;
                notNeeded = true;
            } else {
                text = StarfarerStrings.lookup(category, "tooltipSuspendRepairs").text;
            }
        }

        String typeName = "ship";
        if (row.actions.member.isFighterWing()) {
            typeName = "fighter wing";
        }

        // Each case must pass arguments in the order its template's placeholders expect; a
        // mismatch would make String.format throw or print the wrong values.
        switch (action) {
            case SUSPEND_REPAIRS:
                if (notNeeded) {
                    // The not-needed template receives the type name twice.
                    return String.format(text, typeName, typeName);
                }

                float time = row.actions.member.getRepairTracker().getRemainingRepairAndRecoveryTimeIgnoringLR();
                // Cost uses the unclamped time, and the clamp only affects the displayed days. For
                // example, 0.4 days at 5 supplies per day shows a cost of 2 and a time of 1.
                float cost = LogisticsModule.getRecoverySupplyUsePerDay(row.actions.member) * time;
                if (time < 1) time = 1;
                return String.format(text, typeName, Math.round(cost), Math.round(time));
            case LOGISTICAL_PRIORITY:
                String result = String.format(text, typeName);
                // Upper-cases the first character, so the formatted result must be non-empty for
                // substring(0, 1) to work.
                return result.substring(0, 1).toUpperCase() + result.substring(1);
            case MOTHBALL:
                // Only the unmothball template carries cost and time; the mothball template takes
                // just the type name.
                if (row.actions.member.isMothballed()) {
                    time = row.actions.member.getRepairTracker().getRemainingRepairAndRecoveryTimeIgnoringLR();
                    cost = LogisticsModule.getRecoverySupplyUsePerDay(row.actions.member) * time;
                    if (time < 1) time = 1;
                    return String.format(text, typeName, Math.round(cost), Math.round(time));
                } else {
                    return String.format(text, typeName);
                }
            case SCUTTLE:
                float supplies = row.actions.member.getRepairTracker().getSuppliesFromScuttling();
                float fuel = row.actions.member.getRepairTracker().getFuelFromScuttling();
                float hm = row.actions.member.getRepairTracker().getHeavyMachineryFromScuttling();
                // The casts truncate, so 12.9 supplies shows as 12. applyHighlights truncates the
                // same way so the highlighted string is found in the text.
                return String.format(text, typeName, (int)supplies, (int)fuel, (int)hm);
            case BUY:
                Submarket submarket = row.actions.getFleetPanel().getSubmarket();
                // With no submarket, the legality check is skipped and the price is always shown.
                if (submarket != null && submarket.getPlugin().isIllegalOnSubmarket(row.actions.member, SubmarketPlugin.TransferAction.PLAYER_BUY)) {
                    String illegalText = submarket.getPlugin().getIllegalTransferText(row.actions.member, SubmarketPlugin.TransferAction.PLAYER_BUY);
                    // The plugin's explanation replaces the template entirely, so no price
                    // appears.
                    return "Unavailable for purchase.\n\n" + illegalText;
                } else {
                    return String.format(text, typeName, (int)row.actions.pricer.computeBuyCost(row.actions.member));
                }
            case SELL:
                submarket = row.actions.getFleetPanel().getSubmarket();
                if (submarket != null && submarket.getPlugin().isIllegalOnSubmarket(row.actions.member, SubmarketPlugin.TransferAction.PLAYER_SELL)) {
                    String illegalText = submarket.getPlugin().getIllegalTransferText(row.actions.member, SubmarketPlugin.TransferAction.PLAYER_SELL);
                    return "Can not be sold here.\n\n" + illegalText;
                } else {
                    return String.format(text, typeName, (int)row.actions.pricer.computeSellCost(row.actions.member));
                }
            case GIVE:
                return String.format(text, typeName);
            case TAKE:
                return String.format(text, typeName);
        }
        // Actions without a case return the template unformatted.
        return text;
    }

    /**
     * Called separately from getTooltipText. Each string added here must appear verbatim in that
     * text, so every value is recomputed with the same rounding or truncation.
     */
    public void applyHighlights(TextLabel title) {
        if (textOverride != null) {
            title.getRenderer().setColor(GlobalColors.NEGATIVE_HIGHLIGHT);
            title.getRenderer().addText(textOverride);
            return;
        }

        if (action == ShipAction.SCUTTLE) {
            float supplies = row.actions.member.getRepairTracker().getSuppliesFromScuttling();
            float fuel = row.actions.member.getRepairTracker().getFuelFromScuttling();
            float hm = row.actions.member.getRepairTracker().getHeavyMachineryFromScuttling();
            title.getRenderer().setColor(GlobalColors.HIGHLIGHT);
            title.getRenderer().addTexts(new String[]{"" + (int) supplies, "" + (int) fuel, "" + (int) hm});
        } else if (action == ShipAction.MOTHBALL) {
            // Only the unmothball text contains numbers, so nothing is highlighted when
            // mothballing.
            if (row.actions.member.isMothballed()) {
                float time = row.actions.member.getRepairTracker().getRemainingRepairAndRecoveryTimeIgnoringLR();
                float cost = LogisticsModule.getRecoverySupplyUsePerDay(row.actions.member) * time;
                // The same clamp to at least one day as in getTooltipText, so the highlighted time
                // matches the shown time.
                if (time < 1) time = 1;
                title.getRenderer().setColor(GlobalColors.HIGHLIGHT);
                title.getRenderer().addTexts(new String[]{"" + Math.round(cost), "" + Math.round(time)});
            }
        } else if (action == ShipAction.SUSPEND_REPAIRS) {
            // This branch does not check whether repairs are still needed; it always adds the cost
            // and time strings.
            float time = row.actions.member.getRepairTracker().getRemainingRepairAndRecoveryTimeIgnoringLR();
            float cost = LogisticsModule.getRecoverySupplyUsePerDay(row.actions.member) * time;
            if (time < 1) time = 1;
            title.getRenderer().setColor(GlobalColors.HIGHLIGHT);
            title.getRenderer().addTexts(new String[]{"" + Math.round(cost), "" + Math.round(time)});
        } else if (action == ShipAction.BUY) {
            Submarket submarket = row.actions.getFleetPanel().getSubmarket();
            if (submarket != null && submarket.getPlugin().isIllegalOnSubmarket(row.actions.member, SubmarketPlugin.TransferAction.PLAYER_BUY)) {
                String illegalText = submarket.getPlugin().getIllegalTransferText(row.actions.member, SubmarketPlugin.TransferAction.PLAYER_BUY);

                // Highlights supplied by the plugin take priority. Without them, the whole
                // illegal-transfer text is added as one highlight in the negative color.
                Highlights highlights = submarket.getPlugin().getIllegalTransferTextHighlights(row.actions.member, SubmarketPlugin.TransferAction.PLAYER_BUY);
                if (highlights != null) {
                    title.getRenderer().setColors(highlights.getColors());
                    title.getRenderer().addTexts(highlights.getText());
                } else {
                    title.getRenderer().addTexts(new String[] {illegalText});
                    title.getRenderer().setColor(GlobalColors.NEGATIVE_HIGHLIGHT);
                }

            } else {
                String cost = "" + (int) row.actions.pricer.computeBuyCost(row.actions.member);
                // Decides affordability: with a price of 1000 and 999 credits, the cost is colored
                // as a negative highlight; with 1000 or more credits, it uses the normal
                // highlight.
                int price = (int) row.actions.pricer.computeBuyCost(row.actions.member);
                if (CampaignEngine.getInstance().getPlayerFleet().getCargo().getCredits().get() >= price) {
                    title.getRenderer().setColor(GlobalColors.HIGHLIGHT);
                } else {
                    title.getRenderer().setColor(GlobalColors.NEGATIVE_HIGHLIGHT);
                }
                title.getRenderer().addText(cost);
            }
        } else if (action == ShipAction.SELL) {
            Submarket submarket = row.actions.getFleetPanel().getSubmarket();
            if (submarket != null && submarket.getPlugin().isIllegalOnSubmarket(row.actions.member, SubmarketPlugin.TransferAction.PLAYER_SELL)) {
                String illegalText = submarket.getPlugin().getIllegalTransferText(row.actions.member, SubmarketPlugin.TransferAction.PLAYER_SELL);

                Highlights highlights = submarket.getPlugin().getIllegalTransferTextHighlights(row.actions.member, SubmarketPlugin.TransferAction.PLAYER_SELL);
                if (highlights != null) {
                    title.getRenderer().setColors(highlights.getColors());
                    title.getRenderer().addTexts(highlights.getText());
                } else {
                    title.getRenderer().addTexts(new String[] {illegalText});
                    title.getRenderer().setColor(GlobalColors.NEGATIVE_HIGHLIGHT);
                }

            } else {
                // The sell value is truncated like the text, and it always uses the normal
                // highlight color because selling does not depend on the player's credits.
                String cost = "" + (int) row.actions.pricer.computeSellCost(row.actions.member);
                title.getRenderer().setColor(GlobalColors.HIGHLIGHT);
                title.getRenderer().addText(cost);
            }
        }
    }

    /**
     * No post-render work is needed; all styling happens in applyHighlights.
     */
    public void afterRender(TextLabel title) {
    }

    public MouseButton getShortcut() {
        return shortcutSource.getShortcut();
    }
}
