/*
 * Checks a helper that takes a cargo's stacks into a grid view holder and then feeds them back
 * into the cargo over repeated advance calls. The setup registers two weapon specs, so stacks get
 * their capacities, and two sounds, so the drop and scrolling sounds can play. The sound mixer is
 * static and shared, so each test counts the played sounds before acting and inspects only later
 * ones through playedSince.
 */
package com.fs.starfarer.campaign.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fs.starfarer.api.campaign.CargoAPI.CargoItemType;
import com.fs.starfarer.api.combat.WeaponAPI.WeaponSize;
import com.fs.starfarer.campaign.fleet.CargoData;
import com.fs.starfarer.campaign.ui.trade.CargoDataGridView;
import com.fs.starfarer.campaign.ui.trade.CargoItemStack;
import com.fs.starfarer.loading.SpecStore;
import com.fs.starfarer.loading.specs.BaseWeaponSpec;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import sound.Sound;
import sound.SoundMixer;

public class CargoTransferHelperTest {

	@BeforeAll
	public static void setUp() throws Exception {
		BaseWeaponSpec small = new BaseWeaponSpec("small_gun");
		// This spec is made medium while the small one keeps its default size; the tests expect
		// capacities of 40 for small_gun and 20 for large_gun.
		BaseWeaponSpec medium = new BaseWeaponSpec("large_gun");
		medium.setSize(WeaponSize.MEDIUM);
		SpecStore.putSpec(BaseWeaponSpec.class, "small_gun", small);
		SpecStore.putSpec(BaseWeaponSpec.class, "large_gun", medium);
		// The mixer is a static singleton that other tests may already have started, so it is only
		// initialised when it is not running yet.
		if (!SoundMixer.getInstance().isInitialized()) SoundMixer.getInstance().init(32, 2500, 24, 8);
		// One-byte streams are enough to register these sound ids, so the helper's drops and
		// number scrolling show up in the mixer's played list.
		new Sound("ui_cargo_default_drop", "ui", new ByteArrayInputStream(new byte[1]));
		new Sound("ui_number_scrolling", "ui", new ByteArrayInputStream(new byte[1]));
	}

	/**
	 * Builds three stacks: 30 small_gun, an empty large_gun and 5 large_gun. The finished transfer
	 * leaves two stacks, so the empty one does not come back.
	 */
	private static CargoData cargo() {
		CargoData cargo = new CargoData();
		CargoItemStack light = new CargoItemStack(CargoItemType.WEAPONS, "small_gun", cargo);
		light.setSize(30);
		cargo.addStack(light);
		cargo.addStack(new CargoItemStack(CargoItemType.WEAPONS, "large_gun", cargo));
		CargoItemStack heavy = new CargoItemStack(CargoItemType.WEAPONS, "large_gun", cargo);
		heavy.setSize(5);
		cargo.addStack(heavy);
		return cargo;
	}

	private static List<String> sizes(CargoData cargo) {
		List<String> result = new ArrayList<String>();
		for (CargoItemStack stack : cargo.getStacks()) {
			// Formats each stack as "id size/max" with both values truncated to int, e.g.
			// "small_gun 30/40".
			result.add(stack.getData() + " " + (int) stack.getSize() + "/" + (int) stack.getMaxSize());
		}
		return result;
	}

	/**
	 * The from argument is an index into the mixer's played list, taken as its size before the
	 * action under test.
	 */
	private static List<String> playedSince(int from) {
		List<String> result = new ArrayList<String>();
		List<Sound> played = SoundMixer.getInstance().getPlayed();
		for (Sound sound : played.subList(from, played.size())) {
			result.add(sound.getSoundId());
		}
		return result;
	}

	@Test
	public void stacksMoveIntoTheHolderOverTime() {
		CargoData cargo = cargo();
		CargoDataGridView holder = new CargoDataGridView();
		int sounds = SoundMixer.getInstance().getPlayed().size();
		// Building the helper attaches the cargo to the holder and empties the cargo's stacks at
		// once.
		CargoTransferHelper helper = new CargoTransferHelper(cargo, holder);
		assertSame(cargo, holder.getCargo());
		assertTrue(cargo.getStacks().isEmpty());

		// Nothing returns during the first 2 seconds; the first unit appears once 2.25 seconds
		// have passed in total.
		helper.advance(2f);
		assertTrue(cargo.getStacks().isEmpty());
		helper.advance(0.25f);
		assertEquals(Arrays.asList("small_gun 1/40"), sizes(cargo));
		// 29 left: 8, then 6 of 21, 4 of 15, 3 of 11 ...
		helper.advance(0.05f);
		assertEquals(Arrays.asList("small_gun 9/40"), sizes(cargo));
		helper.advance(0.05f);
		assertEquals(Arrays.asList("small_gun 15/40"), sizes(cargo));
		// The cap of 200 steps of 0.05 s bounds the wait at 10 seconds, so a transfer that never
		// finishes fails the assertion instead of hanging.
		for (int i = 0; i < 200 && !helper.isFinished(); i++) {
			helper.advance(0.05f);
		}
		assertTrue(helper.isFinished());
		assertEquals(Arrays.asList("small_gun 30/40", "large_gun 5/20"), sizes(cargo));
		List<String> played = playedSince(sounds);
		// The drop sound plays first, then the number scrolling, and only two drop sounds play
		// over the whole transfer.
		assertEquals("ui_cargo_default_drop", played.get(0));
		assertEquals("ui_number_scrolling", played.get(1));
		assertEquals(2, played.stream().filter(id -> id.equals("ui_cargo_default_drop")).count());
	}

	@Test
	public void flushFinishesAtOnce() {
		CargoData cargo = cargo();
		CargoDataGridView holder = new CargoDataGridView();
		CargoTransferHelper helper = new CargoTransferHelper(cargo, holder);
		// 2.2 plus 0.05 is the 2.25 seconds after which the first unit arrives, so the flush below
		// interrupts a transfer already under way.
		helper.advance(2.2f);
		helper.advance(0.05f);
		assertFalse(helper.isFinished());
		int sounds = SoundMixer.getInstance().getPlayed().size();

		helper.flushToCargo();
		assertTrue(helper.isFinished());
		assertEquals(Arrays.asList("small_gun 30/40", "large_gun 5/20"), sizes(cargo));
		// Flushing places everything at once and plays a single drop sound.
		assertEquals(Arrays.asList("ui_cargo_default_drop"), playedSince(sounds));
		// Advancing after a flush changes nothing.
		helper.advance(5f);
		assertEquals(Arrays.asList("small_gun 30/40", "large_gun 5/20"), sizes(cargo));
	}

	@Test
	public void emptyCargoIsFinishedAtOnce() {
		CargoData cargo = new CargoData();
		// The only stack has size zero, so the helper is finished as soon as it is built; neither
		// advance nor flush restores a stack or plays a sound.
		cargo.addStack(new CargoItemStack(CargoItemType.WEAPONS, "small_gun", cargo));
		CargoDataGridView holder = new CargoDataGridView();
		CargoTransferHelper helper = new CargoTransferHelper(cargo, holder);
		assertTrue(helper.isFinished());
		int sounds = SoundMixer.getInstance().getPlayed().size();
		helper.advance(3f);
		helper.flushToCargo();
		assertTrue(cargo.getStacks().isEmpty());
		assertTrue(playedSince(sounds).isEmpty());
	}
}
