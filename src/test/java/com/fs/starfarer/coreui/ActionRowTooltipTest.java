/*
 * Checks the text and highlight choices ActionRowTooltip makes for each ShipAction. setUp installs
 * a fresh CampaignEngine and registers a "scout" variant. It then builds an ActionRow around one
 * FleetMember, a Submarket whose plugin reports a transfer as illegal whenever illegalText is set,
 * and a Pricer with fixed fractional prices. Tests change member state, credits, illegalText and
 * illegalHighlights between calls and query the same tooltip again, so each answer is expected to
 * follow current state.
 */
package com.fs.starfarer.coreui;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fs.starfarer.GlobalColors;
import com.fs.starfarer.api.campaign.SubmarketPlugin;
import com.fs.starfarer.api.fleet.FleetMemberAPI;
import com.fs.starfarer.api.fleet.FleetMemberType;
import com.fs.starfarer.api.util.Highlights;
import com.fs.starfarer.campaign.CampaignEngine;
import com.fs.starfarer.campaign.econ.Submarket;
import com.fs.starfarer.campaign.fleet.FleetMember;
import com.fs.starfarer.coreui.FleetMemberActions.ActionRow;
import com.fs.starfarer.coreui.FleetMemberActions.ShipAction;
import com.fs.starfarer.loading.FighterWingSpecStore;
import com.fs.starfarer.loading.SpecStore;
import com.fs.starfarer.loading.specs.FighterWingSpec;
import com.fs.starfarer.loading.specs.HullVariantSpec;
import com.fs.starfarer.loading.specs.ShipHullSpec;
import com.fs.starfarer.title.TitleInput.InputHelper.MouseButton;
import com.fs.starfarer.ui.Button;
import com.fs.starfarer.ui.TextLabel;

import java.awt.Color;
import java.util.Arrays;
import java.util.Collections;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

public class ActionRowTooltipTest {

	/**
	 * The font is used only for the blank label that highlights() fills.
	 */
	private static final String FONT = "graphics/fonts/orbitron12condensed.fnt";

	private FleetMember member;
	private Submarket submarket;
	private ActionRow row;
	/**
	 * When non-null, the submarket plugin treats any transfer as illegal and returns this text.
	 * illegalHighlights is passed through as given.
	 */
	private String illegalText;
	private Highlights illegalHighlights;

	@BeforeEach
	public void setUp() {
		CampaignEngine.setInstance(new CampaignEngine());
		SpecStore.putSpec(HullVariantSpec.class, "scout", new HullVariantSpec("scout", new ShipHullSpec("scout", 5)));
		member = new FleetMember(0, "scout", FleetMemberType.SHIP);
		member.setRecoverySupplyUsePerDay(5f);
		submarket = new Submarket();
		submarket.setPlugin(new SubmarketPlugin() {
			public boolean isIllegalOnSubmarket(FleetMemberAPI m, TransferAction action) {
				return illegalText != null;
			}
			public String getIllegalTransferText(FleetMemberAPI m, TransferAction action) {
				return illegalText;
			}
			public Highlights getIllegalTransferTextHighlights(FleetMemberAPI m, TransferAction action) {
				return illegalHighlights;
			}
		});
		// Fractional prices show that the shown price drops the fraction: 1000.6 appears as 1000
		// and 400.9 as 400.
		FleetMemberActions.Pricer pricer = new FleetMemberActions.Pricer() {
			public float computeBuyCost(FleetMember m) {
				return 1000.6f;
			}
			public float computeSellCost(FleetMember m) {
				return 400.9f;
			}
		};
		row = new ActionRow(new FleetMemberActions(member, pricer, new FleetMemberActions.FleetPanel(submarket)));
	}

	private ActionRowTooltip tooltip(ShipAction action) {
		// A tooltip with no override text and no source button.
		return new ActionRowTooltip(row, null, action, null);
	}

	private static TextLabel highlights(ActionRowTooltip tooltip) {
		// Applies the tooltip's highlights to a blank label so the highlighted strings and colours
		// can be read back from its renderer.
		TextLabel title = TextLabel.create("", FONT);
		tooltip.applyHighlights(title);
		return title;
	}

	@Test
	public void repairAndMothballTextsUseLiveRepairNumbers() {
		// At 5 supplies per day, 0.4 days costs 5 × 0.4 = 2 supplies.
		member.getRepairTracker().setRemainingRepairAndRecoveryTime(0.4f);
		ActionRowTooltip suspend = tooltip(ShipAction.SUSPEND_REPAIRS);
		// cost from the unclamped 0.4 days, time shown as at least one day
		assertEquals("Suspend repairs of the ship, saving 2 supplies over the 1 days they would take.",
				suspend.getTooltipText(null));
		TextLabel title = highlights(suspend);
		assertEquals(Arrays.asList("2", "1"), title.getRenderer().getHighlights());
		assertEquals(GlobalColors.HIGHLIGHT, title.getRenderer().getColor());

		// With no repair time left, the fully-repaired text is returned and the numbers drop out.
		member.getRepairTracker().setRemainingRepairAndRecoveryTime(0f);
		assertEquals("The ship is fully repaired. Suspending repairs only takes effect once the ship is damaged.",
				suspend.getTooltipText(null));

		ActionRowTooltip mothball = tooltip(ShipAction.MOTHBALL);
		assertEquals("Mothball the ship. A mothballed ship can not be deployed, and uses no supplies for upkeep.",
				mothball.getTooltipText(null));
		assertEquals(Collections.emptyList(), highlights(mothball).getRenderer().getHighlights());
		member.getRepairTracker().setMothballed(true);
		// Once mothballed, 3.6 days at 5 per day gives 18 supplies, and 3.6 days is shown as 4.
		// Both numbers are highlighted.
		member.getRepairTracker().setRemainingRepairAndRecoveryTime(3.6f);
		assertEquals("Return the ship to active duty. It will use 18 supplies over 4 days to recover.",
				mothball.getTooltipText(null));
		assertEquals(Arrays.asList("18", "4"), highlights(mothball).getRenderer().getHighlights());

		// The wing spec is registered only when the store lacks the id. Swapping the row's member
		// afterwards changes the noun to "fighter wing", so the tooltip reads the member when
		// called.
		if (!FighterWingSpecStore.contains("interceptor_wing")) FighterWingSpecStore.register("interceptor_wing", new FighterWingSpec());
		FleetMember wing = new FleetMember(0, "interceptor_wing", FleetMemberType.FIGHTER_WING);
		row.actions.member = wing;
		assertTrue(mothball.getTooltipText(null).startsWith("Mothball the fighter wing."));
	}

	@Test
	public void tradeTextsShowPricesOrWhyNot() {
		String buy = "Buy the %s for %d credits.";
		ActionRowTooltip buying = tooltip(ShipAction.BUY);
		assertEquals("Buy the ship for 1000 credits.", buying.getTooltipText(buy));
		// At 999 credits, one short of the 1000 price, the price is highlighted in the negative
		// colour; exactly 1000 is enough for the normal colour.
		CampaignEngine.getInstance().getPlayerFleet().getCargo().getCredits().set(999);
		TextLabel title = highlights(buying);
		assertEquals(Arrays.asList("1000"), title.getRenderer().getHighlights());
		assertEquals(GlobalColors.NEGATIVE_HIGHLIGHT, title.getRenderer().getColor());
		CampaignEngine.getInstance().getPlayerFleet().getCargo().getCredits().set(1000);
		assertEquals(GlobalColors.HIGHLIGHT, highlights(buying).getRenderer().getColor());

		ActionRowTooltip selling = tooltip(ShipAction.SELL);
		assertEquals("Sell the ship for 400 credits.", selling.getTooltipText("Sell the %s for %d credits."));
		assertEquals(Arrays.asList("400"), highlights(selling).getRenderer().getHighlights());

		// Once the transfer is illegal, the price text gives way to a fixed heading, a blank line
		// and the plugin's text, whatever the template holds. With no plugin highlights, the whole
		// text is highlighted in the negative colour. Once highlights are supplied, their text and
		// colours are used instead.
		illegalText = "Military hulls only.";
		assertEquals("Unavailable for purchase.\n\nMilitary hulls only.", buying.getTooltipText(buy));
		assertEquals("Can not be sold here.\n\nMilitary hulls only.", selling.getTooltipText("%s"));
		title = highlights(buying);
		assertEquals(Arrays.asList("Military hulls only."), title.getRenderer().getHighlights());
		assertEquals(GlobalColors.NEGATIVE_HIGHLIGHT, title.getRenderer().getColor());
		illegalHighlights = new Highlights();
		illegalHighlights.setText("Military");
		illegalHighlights.setColors(Color.orange);
		title = highlights(selling);
		assertEquals(Arrays.asList("Military"), title.getRenderer().getHighlights());
		assertArrayEquals(new Color[] {Color.orange}, title.getRenderer().getHighlightColors());
	}

	@Test
	public void actionButtonsShowTheirTooltips() {
		// Yields of 12.9, 3.2 and 1.7 are expected to appear as 12, 3 and 1.
		member.getRepairTracker().setScuttlingYield(12.9f, 3.2f, 1.7f);
		Button scuttle = row.actions.createActionButton(ShipAction.SCUTTLE, "Scuttle the %s for %d supplies.");
		Button mothball = row.actions.createActionButton(ShipAction.MOTHBALL, null);
		// Buttons from createActionButton carry tooltips whose paragraphs, once shown, hold the
		// same text getTooltipText gives.
		scuttle.getTooltip().show();
		mothball.getTooltip().show();
		assertEquals(Arrays.asList("Scuttle the ship for 12 supplies."), scuttle.getTooltip().getParas());
		assertTrue(mothball.getTooltip().getParas().get(0).startsWith("Mothball the ship."));
	}

	@Test
	public void otherActionsOverrideAndShortcut() {
		member.getRepairTracker().setScuttlingYield(12.9f, 3.2f, 1.7f);
		ActionRowTooltip scuttle = tooltip(ShipAction.SCUTTLE);
		assertEquals("Scuttle the ship for 12 supplies, 3 fuel and 1 heavy machinery.",
				scuttle.getTooltipText("Scuttle the %s for %d supplies, %d fuel and %d heavy machinery."));
		assertEquals(Arrays.asList("12", "3", "1"), highlights(scuttle).getRenderer().getHighlights());

		// When "%s" opens the sentence, the noun is capitalised to "Ship".
		assertEquals("Ship goes first for repairs.",
				tooltip(ShipAction.LOGISTICAL_PRIORITY).getTooltipText("%s goes first for repairs."));
		assertEquals("Give the ship away.", tooltip(ShipAction.GIVE).getTooltipText("Give the %s away."));

		// The override text replaces the template and is highlighted whole in the negative colour.
		// The shortcut is taken from the source button.
		Button source = new Button(null, null);
		source.setShortcut(MouseButton.SELECT_ALL, true);
		ActionRowTooltip overridden = new ActionRowTooltip(row, "Not while in combat.", ShipAction.SCUTTLE, source);
		assertEquals("Not while in combat.", overridden.getTooltipText("Scuttle the %s."));
		TextLabel title = highlights(overridden);
		assertEquals(Arrays.asList("Not while in combat."), title.getRenderer().getHighlights());
		assertEquals(GlobalColors.NEGATIVE_HIGHLIGHT, title.getRenderer().getColor());
		assertEquals(MouseButton.SELECT_ALL, overridden.getShortcut());
	}
}
