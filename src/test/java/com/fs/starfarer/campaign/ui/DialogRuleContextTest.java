/*
 * Checks how a dialog rule context gathers memory scopes for an entity and fires rules by trigger.
 * Before each test a fresh CampaignEngine is installed as the static instance, the concord faction
 * is registered, and the static rule set is cleared, so no test sees another's engine, memory or
 * rules.
 */
package com.fs.starfarer.campaign.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fs.starfarer.api.campaign.rules.MemoryAPI;
import com.fs.starfarer.campaign.BaseCampaignEntity;
import com.fs.starfarer.campaign.CampaignEngine;
import com.fs.starfarer.campaign.Faction;
import com.fs.starfarer.campaign.econ.Market;
import com.fs.starfarer.campaign.rules.Rules;
import com.fs.starfarer.ui.newui.DialogPanel;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

public class DialogRuleContextTest {

	private CampaignEngine engine;
	private Faction concord;

	@BeforeEach
	public void setUp() {
		engine = new CampaignEngine();
		CampaignEngine.setInstance(engine);
		concord = new Faction("concord");
		engine.getFactionManager().addFaction(concord);
		// Rules are held statically, so clearing them keeps rules added by an earlier test from
		// competing with this test's rules.
		Rules.clear();
	}

	@Test
	public void memoryMapHoldsEachScopeTheEntityHas() {
		Market harbor = new Market("harbor");
		Market lowmarsh = new Market("lowmarsh");
		engine.getEconomy().addMarket(lowmarsh);
		BaseCampaignEntity station = new BaseCampaignEntity();
		station.setFaction(concord);
		station.setMarket(harbor);
		// The source market is given by id. lowmarsh is registered with the economy and appears as
		// sourceMarket, while harbor is attached to the entity directly and appears as market
		// without being in the economy.
		station.getMemory().set("$sourceMarket", "lowmarsh");
		DialogPanel host = new DialogPanel();

		DialogRuleContext context = new DialogRuleContext(station, host);
		Map<String, MemoryAPI> memory = context.getMemoryMap();
		assertEquals(new HashSet<String>(Arrays.asList("local", "faction", "global", "player", "market", "sourceMarket")),
				memory.keySet());
		assertSame(station.getMemory(), memory.get("local"));
		assertSame(concord.getMemory(), memory.get("faction"));
		assertSame(engine.getMemory(), memory.get("global"));
		assertSame(engine.getCharacterData().getMemory(), memory.get("player"));
		assertSame(harbor.getMemory(), memory.get("market"));
		assertSame(lowmarsh.getMemory(), memory.get("sourceMarket"));
		assertSame(host, context.getHost());

		// an unknown source market adds nothing; an entity without faction gets a fresh memory
		BaseCampaignEntity drifter = new BaseCampaignEntity();
		drifter.getMemory().set("$sourceMarket", "nowhere");
		memory = new DialogRuleContext(drifter, host).getMemoryMap();
		assertEquals(new HashSet<String>(Arrays.asList("local", "faction", "global", "player")), memory.keySet());
		assertNotNull(memory.get("faction"));

		// A faction passed on its own gets an entity whose faction is concord, with a faction
		// scope but no market scope.
		DialogRuleContext factionOnly = new DialogRuleContext(concord, host);
		assertSame(concord, factionOnly.getEntity().getFaction());
		assertSame(concord.getMemory(), factionOnly.getMemoryMap().get("faction"));
		assertNull(factionOnly.getMemoryMap().get("market"));
	}

	@Test
	public void fireRuleRunsTheBestRuleForTheTrigger() {
		// The arguments are id, trigger, conditions and scripts; this rule has no conditions, so
		// it applies to every OpenCommLink.
		Rules.addRule(new Rules.Rule("anyGreeting", "OpenCommLink", new String[0], new String[] {"$global.met = true"}));
		Rules.addRule(new Rules.Rule("hostileGreeting", "OpenCommLink", new String[] {"$faction.hostile"},
				new String[] {"$player.warned = true"}));
		DialogRuleContext context = new DialogRuleContext(concord, new DialogPanel());

		// $faction.hostile is still unset, so only the unconditional rule applies and it sets
		// $global.met.
		assertTrue(context.fireRule("OpenCommLink"));
		assertTrue(engine.getMemory().getBoolean("$met"));
		assertFalse(engine.getCharacterData().getMemory().getBoolean("$warned"));

		concord.getMemory().set("$hostile", true);
		engine.getMemory().set("$met", false);
		// Once the condition holds, the conditioned rule is chosen over the unconditional one and
		// only its script runs, so $met stays false.
		assertTrue(context.fireRule("OpenCommLink"));
		assertTrue(engine.getCharacterData().getMemory().getBoolean("$warned"));
		assertFalse(engine.getMemory().getBoolean("$met"));

		// A trigger with no rule returns false.
		assertFalse(context.fireRule("TradeOpened"));
	}
}
