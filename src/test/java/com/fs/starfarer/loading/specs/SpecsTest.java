/*
 * Checks spec classes built from JSON. Most tests build a spec, compare its getters with values
 * worked out from the input, then drop one required key and expect a JSONException. Effect and
 * Plant are the smallest implementations whose class names go into the JSON, so the specs can
 * create them from those names. ShipPerformance, LaunchPointWeaponSpec and FloatPair are built
 * directly, with no JSON.
 */
package com.fs.starfarer.loading.specs;

import static org.junit.jupiter.api.Assertions.*;

import com.fs.starfarer.api.campaign.econ.Industry;
import com.fs.starfarer.api.campaign.econ.MarketAPI;
import com.fs.starfarer.api.combat.BattleObjectiveEffect;
import com.fs.starfarer.api.impl.campaign.rulecmd.salvage.MarketCMD;
import com.fs.starfarer.combat.entities.ship.WeaponStats;
import com.fs.starfarer.settings.StarfarerSettings;

import java.awt.Color;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.jupiter.api.Test;

public class SpecsTest {

	/**
	 * Its class name is the objective's effectClass, and createEffect must hand back an instance
	 * of it.
	 */
	public static class Effect implements BattleObjectiveEffect {
		public String getLongDescription() {
			return "";
		}
	}

	/**
	 * Keeps what init receives, so the industry test can see that getNewPluginInstance passes the
	 * spec's own id and the given market.
	 */
	public static class Plant implements Industry {
		String id;
		MarketAPI market;
		public void init(String id, MarketAPI market) {
			this.id = id;
			this.market = market;
		}
	}

	@Test
	public void battleObjectiveNeedsAllKeysAndMakesItsEffect() throws Exception {
		JSONObject json = new JSONObject("{name:'Nav Buoy', icon:'i.png', sprite:'s.png', spriteScale:0.5,"
				+ " captureTime:10, battleSizeFractionBonus:0.05, effectClass:'" + Effect.class.getName() + "'}");
		BattleObjectiveSpec spec = new BattleObjectiveSpec("nav_buoy", json);
		assertEquals("Nav Buoy", spec.getName());
		assertEquals(0.05f, spec.getBattleSizeFractionBonus());
		BattleObjectiveEffect effect = spec.createEffect();
		assertTrue(effect instanceof Effect);
		// A second call gives a different object, so effects are made per call and not cached.
		assertNotSame(effect, spec.createEffect());

		// The same JSONObject is changed after a good build, so the missing captureTime is the
		// only difference in the failing build.
		json.remove("captureTime");
		assertThrows(JSONException.class, () -> new BattleObjectiveSpec("nav_buoy", json));
	}

	@Test
	public void channelRequiredAndOptionalKeys() throws Exception {
		JSONObject json = new JSONObject("{name:'News', sound:'ui_news', type:'News Network', shortType:'News', logo:'l.png'}");
		ChannelSpec spec = new ChannelSpec("news", json);
		assertEquals("News Network", spec.getType());
		assertEquals("l.png", spec.getLogo());
		// The JSON has no faction or sub-channel keys, so both are optional and read back as null.
		assertNull(spec.getFaction());
		assertNull(spec.getSubChannelOf());

		json.remove("sound");
		assertThrows(JSONException.class, () -> new ChannelSpec("news", json));
	}

	@Test
	public void industryConvertsMoneyAndMakesPlugins() throws Exception {
		// These values cover the edge cases asserted below: an empty upgrade and empty data, a
		// downgrade class that is not an Industry, and tags with a blank entry and a repeat.
		JSONObject json = new JSONObject("{id:'mining', name:'Mining', 'cost mult':2, upkeep:0.5, income:3,"
				+ " 'build time':30, upgrade:'', downgrade:'" + String.class.getName() + "', data:'',"
				+ " tags:'heavy, ,rural,heavy', plugin:'" + Plant.class.getName() + "'}");
		IndustrySpec spec = new IndustrySpec(json);
		// Each money figure is scaled twice. With cost mult 2 the cost is 2 × creditsPerCostUnit ×
		// industryBuildCostMult, and upkeep and income use their own multipliers. The settings are
		// read live, so the checks hold whatever their values are.
		float cpu = StarfarerSettings.getFloat("creditsPerCostUnit");
		assertEquals(2 * cpu * StarfarerSettings.getFloat("industryBuildCostMult"), spec.getCost());
		assertEquals(0.5f * cpu * StarfarerSettings.getFloat("industryUpkeepMult"), spec.getUpkeep());
		assertEquals(3 * cpu * StarfarerSettings.getFloat("industryIncomeMult"), spec.getIncome());
		// No order key is given, so 10000 is the default.
		assertEquals(10000, spec.getOrder());
		assertNull(spec.getUpgrade());
		assertNull(spec.getData());
		assertNull(spec.getImageName());
		// 'heavy, ,rural,heavy' gives [heavy, rural]: entries are trimmed, the blank one is
		// dropped and the repeat is kept once, in first-seen order.
		assertEquals(Arrays.asList("heavy", "rural"), Arrays.asList(spec.getTags().toArray()));
		assertEquals(MarketCMD.RaidDangerLevel.MEDIUM, spec.getDisruptDanger());

		MarketAPI market = new com.fs.starfarer.campaign.econ.Market("market");
		Plant plant = (Plant) spec.getNewPluginInstance(market);
		assertEquals("mining", plant.id);
		assertSame(market, plant.market);
		// An empty upgrade gives no plugin, and so does a downgrade naming String, which is not an
		// Industry.
		assertNull(spec.getUpgradePluginInstance(market));
		assertNull(spec.getDowngradePluginInstance(market));

		json.remove("plugin");
		assertThrows(JSONException.class, () -> new IndustrySpec(json));
	}

	@Test
	public void particleCloudLoadsAndClones() throws Exception {
		ParticleCloudSpec spec = ParticleCloudSpec.load(new JSONObject("{particleSizeMin:5, particleSizeRange:15,"
				+ " cloudParticleCount:20, cloudDuration:1.5, cloudRadius:30, blowbackParticleCount:8,"
				+ " blowbackDuration:2.5, blowbackLength:60, blowbackSpread:25, particleColor:[10,20,30,40]}"));
		assertEquals(15f, spec.getParticleSizeRange());
		assertEquals(8, spec.getBlowbackParticleCount());
		assertEquals(new Color(10, 20, 30, 40), spec.getParticleColor());
		ParticleCloudSpec copy = spec.clone();
		assertNotSame(spec, copy);
		assertEquals(25f, copy.getBlowbackSpread());
		// clone is shallow: the copy holds the very same Color object.
		assertSame(spec.getParticleColor(), copy.getParticleColor());
		// A null input gives null rather than an exception, while JSON missing the other keys
		// throws.
		assertNull(ParticleCloudSpec.load(null));
		assertThrows(JSONException.class, () -> ParticleCloudSpec.load(new JSONObject("{particleSizeMin:5}")));
	}

	/**
	 * The header says the fields and a WeaponStats decide the grade the same way: the same figures
	 * must give the same grade both ways.
	 */
	private static String rate(float turnAcceleration, float speed, float acceleration, float deceleration, float turnRate) {
		ShipPerformance perf = new ShipPerformance(turnAcceleration, speed, acceleration, deceleration, turnRate);
		WeaponStats ws = new WeaponStats();
		ws.getTurnAcceleration().setBaseValue(turnAcceleration);
		ws.getMaxSpeed().setBaseValue(speed);
		ws.getAcceleration().setBaseValue(acceleration);
		ws.getDeceleration().setBaseValue(deceleration);
		ws.getMaxTurnRate().setBaseValue(turnRate);
		// rate(null) grades from the constructor's figures, while the no-argument instance grades
		// from the WeaponStats base values, and the two must agree.
		String grade = perf.rate(null);
		assertEquals(grade, new ShipPerformance().rate(ws));
		return grade;
	}

	@Test
	public void shipPerformanceGrades() {
		assertEquals("Excellent", rate(180, 150, 200, 150, 90));
		// Neighbouring grades differ in few figures: Good and Medium differ only in turn
		// acceleration (90 against 60) and acceleration (100 against 80).
		assertEquals("Good", rate(90, 100, 100, 60, 60));
		assertEquals("Medium", rate(60, 100, 80, 60, 60));
		assertEquals("Poor", rate(30, 100, 50, 50, 60));
		assertEquals("Very Poor", rate(5, 40, 20, 5, 10));
	}

	@Test
	public void launchPointsListIsLive() {
		LaunchPointWeaponSpec slot = new LaunchPointWeaponSpec("WS 001", null, null,
				ShipWeaponSlot.SlotType.TURRET, null, null, 0f, 360f);
		LaunchPoint lp = new LaunchPoint("a", null);
		// The same LaunchPoint added twice is kept twice. getLaunchPoints returns the live list,
		// so adding to it changes the spec, which gives three entries with lp at index 1.
		slot.addLaunchPoint(lp);
		slot.addLaunchPoint(lp);
		slot.getLaunchPoints().add(new LaunchPoint("b", null));
		assertEquals(3, slot.getLaunchPoints().size());
		assertSame(lp, slot.getLaunchPoints().get(1));
	}

	@Test
	public void floatPairClones() {
		FloatPair pair = new FloatPair(1f, 2f);
		FloatPair copy = pair.clone();
		// Changing the copy's primary leaves the original's 1 alone, and the secondary 2 was
		// carried across.
		copy.setPrimary(5f);
		assertEquals(1f, pair.getPrimary());
		assertEquals(2f, copy.getSecondary());
	}
}
