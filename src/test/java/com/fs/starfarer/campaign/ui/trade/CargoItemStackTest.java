/*
 * Checks how a cargo stack takes its capacity and per-unit cargo space from the item's spec, and
 * how size changes are clamped and update the owning cargo. specs registers a metals commodity
 * with stack size 150, one weapon per WeaponSize with id "gun_" plus the size, a fighter wing spec
 * and a special item "core" with 0.25 space per unit and stack size 5. The first test builds
 * stacks with no cargo, the others through a CargoData.
 */
package com.fs.starfarer.campaign.ui.trade;

import static org.junit.jupiter.api.Assertions.*;

import com.fs.starfarer.api.campaign.CargoAPI.CargoItemType;
import com.fs.starfarer.api.campaign.SpecialItemData;
import com.fs.starfarer.api.impl.campaign.graid.ShipWeaponsGroundRaidObjectivePluginImpl;
import com.fs.starfarer.api.combat.WeaponAPI.WeaponSize;
import com.fs.starfarer.campaign.fleet.CargoData;
import com.fs.starfarer.loading.CommoditySpec;
import com.fs.starfarer.loading.SpecStore;
import com.fs.starfarer.loading.SpecialItemSpec;
import com.fs.starfarer.loading.SpecialItemSpecTest;
import com.fs.starfarer.loading.specs.BaseWeaponSpec;
import com.fs.starfarer.loading.specs.FighterWingSpec;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

public class CargoItemStackTest {

	@BeforeAll
	public static void specs() {
		SpecStore.putSpec(CommoditySpec.class, "metals", new CommoditySpec("metals", 1f, 150));
		for (WeaponSize size : WeaponSize.values()) {
			BaseWeaponSpec weapon = new BaseWeaponSpec("gun_" + size);
			weapon.setSize(size);
			SpecStore.putSpec(BaseWeaponSpec.class, weapon.getId(), weapon);
		}
		// The wing spec is only registered when absent, so a spec already stored under this id is
		// kept.
		if (SpecStore.getSpec(FighterWingSpec.class, "wing_stack_test") == null) {
			SpecStore.putSpec(FighterWingSpec.class, "wing_stack_test", new FighterWingSpec());
		}
		SpecialItemSpec special = new SpecialItemSpec();
		special.setId("core");
		special.setCargoSpace(0.25f);
		special.setStackSize(5);
		special.setPluginClass(SpecialItemSpecTest.Plugin.class.getName());
		SpecStore.putSpec(SpecialItemSpec.class, "core", special);
	}

	@Test
	public void capacityAndSpacePerUnitFollowTheKindOfItem() {
		CargoItemStack metals = new CargoItemStack(CargoItemType.RESOURCES, "metals", null);
		assertEquals(150f, metals.getMaxSize());
		assertEquals(1f, metals.getCargoSpacePerUnit());

		// Both arrays are indexed by ordinal in WeaponSize.values() order: capacities 40, 20 and
		// 10 together with the matching raid plugin space constants.
		float[] max = {40, 20, 10};
		float[] space = {ShipWeaponsGroundRaidObjectivePluginImpl.CARGO_SPACE_PER_SMALL,
				ShipWeaponsGroundRaidObjectivePluginImpl.CARGO_SPACE_PER_MEDIUM,
				ShipWeaponsGroundRaidObjectivePluginImpl.CARGO_SPACE_PER_LARGE};
		for (WeaponSize size : WeaponSize.values()) {
			CargoItemStack gun = new CargoItemStack(CargoItemType.WEAPONS, "gun_" + size, null);
			assertEquals(max[size.ordinal()], gun.getMaxSize());
			assertEquals(space[size.ordinal()], gun.getCargoSpacePerUnit());
		}

		CargoItemStack chip = new CargoItemStack(CargoItemType.FIGHTER_CHIP, "wing_stack_test", null);
		// A fighter chip stack holds 10000 and takes 1 unit of space each.
		assertEquals(10000f, chip.getMaxSize());
		assertEquals(1f, chip.getCargoSpacePerUnit());

		CargoItemStack core = new CargoItemStack(CargoItemType.SPECIAL, new SpecialItemData("core", null), null);
		assertEquals(5f, core.getMaxSize());
		assertEquals(0.25f, core.getCargoSpacePerUnit());
		assertEquals("core", core.getDisplayName());

		// a raised limit survives the spec lookup that a load runs again
		metals.setMaxSize(200000);
		metals.readResolve();
		assertEquals(200000f, metals.getMaxSize());
	}

	@Test
	public void sizeChangesAreClampedAndRecountTheCargo() {
		CargoData cargo = new CargoData();
		cargo.addItems(CargoItemType.RESOURCES, "metals", 100);
		CargoItemStack stack = cargo.getStacks().get(0);
		assertEquals(100f, cargo.getSpaceUsed());

		// 100 plus 80 is clamped to the capacity of 150, and the cargo's used space follows the
		// stack.
		stack.add(80);
		assertEquals(150f, stack.getSize());
		assertEquals(150f, cargo.getSpaceUsed());
		// Subtracting more than the stack holds clamps at 0.
		stack.subtract(200);
		assertEquals(0f, stack.getSize());
		assertEquals(0f, cargo.getSpaceUsed());
		stack.setRoundSize(true);
		stack.setSize(12.9f);
		// With rounding on, 12.9 is truncated to 12; a NaN size becomes 0.
		assertEquals(12f, stack.getSize());
		stack.setSize(Float.NaN);
		assertEquals(0f, stack.getSize());

		// more than a stack holds goes on into new stacks
		cargo.addItems(CargoItemType.RESOURCES, "metals", 400);
		// 400 at 150 per stack needs three stacks' worth, and the used space counts only the 400
		// units.
		assertEquals(3, cargo.getStacks().size());
		assertEquals(400f, cargo.getSpaceUsed());
	}

	@Test
	public void aStackSizeOfZeroTakesAllInOneStack() {
		// A commodity with stack size 0 puts all 5 units in a single stack.
		SpecStore.putSpec(CommoditySpec.class, "dust", new CommoditySpec("dust", 1f, 0));
		CargoData cargo = new CargoData();
		cargo.addItems(CargoItemType.RESOURCES, "dust", 5);
		assertEquals(1, cargo.getStacks().size());
		assertEquals(5f, cargo.getStacks().get(0).getSize());
	}
}
