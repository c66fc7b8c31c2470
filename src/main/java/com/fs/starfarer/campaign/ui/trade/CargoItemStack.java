/*
 * Holds one stack of cargo of a single kind (commodity, weapon, fighter chip or special item) with
 * a fractional count, a capacity and a per-unit cargo space looked up from spec stores.
 * readResolve derives the capacity and space from type and data, both at construction and after
 * deserialization, and writeReplace drops the special-item plugin so it can be rebuilt. Count
 * changes go through setSize, which clamps the count and tells the owning cargo to recount the
 * space it uses. The helpers named ...If... return null for any other type, so callers check the
 * type first or handle null.
 */
package com.fs.starfarer.campaign.ui.trade;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.CargoAPI;
import com.fs.starfarer.api.campaign.CargoAPI.CargoItemType;
import com.fs.starfarer.api.campaign.CargoStackAPI;
import com.fs.starfarer.api.campaign.SpecialItemData;
import com.fs.starfarer.api.campaign.SpecialItemPlugin;
import com.fs.starfarer.api.impl.campaign.graid.ShipWeaponsGroundRaidObjectivePluginImpl;
import com.fs.starfarer.api.loading.WeaponSpecAPI;
import com.fs.starfarer.campaign.fleet.CargoData;
import com.fs.starfarer.loading.CommoditySpec;
import com.fs.starfarer.loading.SpecStore;
import com.fs.starfarer.loading.SpecialItemSpec;
import com.fs.starfarer.loading.specs.BaseWeaponSpec;
import com.fs.starfarer.loading.specs.FighterWingSpec;
import com.fs.starfarer.loading.specs.HullModSpec;
import com.fs.util.DoNotObfuscate;

public class CargoItemStack implements Cloneable, DoNotObfuscate, CargoStackAPI {

	private boolean roundSize = false;
	private float size; // number of units of "this" in stack
	/**
	 * Default capacity; readResolve replaces it with a per-type value unless it is already 100000
	 * or more, so a raised limit survives.
	 */
	private float maxSize = 100;
	private float cargoSpacePerUnit = 0;
	private CargoItemType type; // type of stack
	/**
	 * A String spec id for commodities, weapons and fighter chips, and a SpecialItemData for
	 * special items; every cast below relies on this pairing.
	 */
	private Object data;	// type dependant data
	private CargoData cargo;
	/**
	 * Not saved; getPlugin and readResolve rebuild it from the special item spec.
	 */
	private transient SpecialItemPlugin plugin = null;
	private transient boolean isPickedUp = false;
	
	@Override
	public CargoItemStack clone() {
		try {
			// Object.clone copies fields shallowly, so the copy shares data, cargo and plugin with
			// the original.
			return (CargoItemStack) super.clone();
		} catch (CloneNotSupportedException e) {
			return null;
		}
	}
	
	public boolean isPickedUp() {
		return isPickedUp;
	}

	public void setPickedUp(boolean isPickedUp) {
		this.isPickedUp = isPickedUp;
	}

	/**
	 * Sound lookup order: commodity spec, then special item spec, then fixed ids for fighter chips
	 * and modspecs, then a default.
	 */
	public String getSoundId() {
		CommoditySpec res = getResourceIfResource();
		if (res != null) {
			return res.getSoundId();
		}
		SpecialItemSpec spec = getSpecialItemSpecIfSpecial();
		if (spec != null) {
			return spec.getSoundId();
		}
		if (isFighterWingStack()) {
			return "ui_chip_pickup";
		}
		if (isModSpecStack()) {
			return "ui_chip_pickup";
		}
		return "ui_cargo_default";
	}
	
	public String getSoundIdDrop() {
		CommoditySpec res = getResourceIfResource();
		if (res != null) {
			return res.getSoundIdDrop();
		}
		SpecialItemSpec spec = getSpecialItemSpecIfSpecial();
		if (spec != null) {
			return spec.getSoundIdDrop();
		}
		if (isFighterWingStack()) {
			return "ui_fighter_drop";
		}
		if (isModSpecStack()) {
			return "ui_modspec_drop";
		}
		return "ui_cargo_default_drop";
	}
	
	
	
	
	public CargoItemStack(CargoItemType type, Object data, CargoData cargo) {
		this.type = type;
		this.data = data;
		this.cargo = cargo;
		// Called here to fill in cargoSpacePerUnit and maxSize from the spec, the same work that
		// runs after deserialization.
		readResolve();
	}
	
	public Object writeReplace() {
		// not serializing the plugin (we recreate it on readResolve)
		plugin = null;
		return this;
	}

	public Object readResolve() {
		switch (type) {
		case RESOURCES:
			CommoditySpec res = SpecStore.getSpec(CommoditySpec.class, (String)data);
			cargoSpacePerUnit = res.getCargoSpace();
			// A fresh stack has maxSize 100, so it takes the commodity's stack size; a stack
			// raised to 100000 or more by setMaxSize keeps its limit.
			if (maxSize < 100000) {
				maxSize = res.getStackSize();
			}
			break;
		case WEAPONS:
			BaseWeaponSpec weapon = SpecStore.getSpec(BaseWeaponSpec.class, (String)data);
			
			// Capacity shrinks with mount size (40 small, 20 medium, 10 large), and the cargo
			// space per unit comes from the ground raid plugin's constants.
			switch (weapon.getSize()) {
			case SMALL:
				if (maxSize < 100000) {
					maxSize = 40;
				}
				cargoSpacePerUnit = ShipWeaponsGroundRaidObjectivePluginImpl.CARGO_SPACE_PER_SMALL;
				break;
			case MEDIUM:
				if (maxSize < 100000) {
					maxSize = 20;
				}
				cargoSpacePerUnit = ShipWeaponsGroundRaidObjectivePluginImpl.CARGO_SPACE_PER_MEDIUM;
				break;
			case LARGE:
				if (maxSize < 100000) {
					maxSize = 10;
				}
				cargoSpacePerUnit = ShipWeaponsGroundRaidObjectivePluginImpl.CARGO_SPACE_PER_LARGE;
				break;
			}
			
			break;
		case FIGHTER_CHIP:
			FighterWingSpec wing = SpecStore.getSpec(FighterWingSpec.class, (String)data);
			if (maxSize < 100000) {
				maxSize = 10000;
			}
			cargoSpacePerUnit = 1f;
			break;
		case SPECIAL:
			SpecialItemSpec spec = getSpecialItemSpecIfSpecial();
			cargoSpacePerUnit = spec.getCargoSpace();
			if (maxSize < 100000) {
				maxSize = spec.getStackSize();
			}
			
			// The plugin is created for this stack and cached in the transient field.
			plugin = spec.getNewPluginInstance(this);
			break;
		default:
			if (maxSize < 100000) {
				maxSize = 100;
			}
			cargoSpacePerUnit = 1;
			break;
		}
		return this;
	}
	
	public SpecialItemPlugin getPlugin() {
		if (!isSpecialStack()) return null;
		
		// Rebuilt on demand because the field is transient and writeReplace clears it; non-special
		// stacks always get null.
		if (plugin == null) {
			plugin = getSpecialItemSpecIfSpecial().getNewPluginInstance(this);
		}
		return plugin;
	}

	public boolean isWeaponStack() {
		if (type == CargoItemType.WEAPONS)
			return true;
		return false;
	}
	
	public boolean isModSpecStack() {
		SpecialItemData data = getSpecialDataIfSpecial();
		if (data == null) return false;
		
		// Only special items whose id equals modspec count; their SpecialItemData data then holds
		// the hull mod id read by getHullModSpecIfHullMod.
		return "modspec".equals(data.getId());
	}

	public boolean isFighterWingStack() {
		if (type == CargoItemType.FIGHTER_CHIP)
			return true;
		return false;
	}

	public boolean isResourceStack() {
		if (type == CargoItemType.RESOURCES)
			return true;
		return false;
	}
	 
	/**
	 * Personnel means crew or marines only; both are resource stacks found by their exact
	 * commodity id.
	 */
	public boolean isPersonnelStack() {
		return isCrewStack() || isMarineStack();
	}
	
	public boolean isCommodityStack() {
		if (type == CargoItemType.RESOURCES)
			return true;
		return false;
	}
	
	public String getCommodityId() {
		if (!isCommodityStack()) return null;
		
		return (String) getData();
	}
	
	public boolean isMarineStack() {
		if (isResourceStack() && data instanceof String && ((String)data).equals("marines")) {
			return true;
		}
		return false;
	}
	public boolean isFuelStack() {
		if (isResourceStack() && data instanceof String && ((String)data).equals("fuel")) {
			return true;
		}
		return false;
	}
	public boolean isSupplyStack() {
		if (isResourceStack() && data instanceof String && ((String)data).equals("supplies")) {
			return true;
		}
		return false;
	}
	public boolean isCrewStack() {
		if (isResourceStack() && data instanceof String && ((String)data).equals("crew")) {
			return true;
		}
		return false;
	}
	
	
	public WeaponSpecAPI getWeaponSpecIfWeapon() {
		if (type != CargoItemType.WEAPONS) {
			return null;
		}
		return SpecStore.getSpec(BaseWeaponSpec.class, (String)data);
	}
	
	public HullModSpec getHullModSpecIfHullMod() {
		if (!isModSpecStack()) {
			return null;
		}
		return SpecStore.getSpec(HullModSpec.class, ((SpecialItemData)data).getData());
	}
	
	public FighterWingSpec getFighterWingSpecIfWing() {
		if (type != CargoItemType.FIGHTER_CHIP) {
			return null;
		}
		return SpecStore.getSpec(FighterWingSpec.class, (String)data);
	}

	public BaseWeaponSpec getWeaponIfWeapon() {
		if (type != CargoItemType.WEAPONS) {
			return null;
		}
		return SpecStore.getSpec(BaseWeaponSpec.class, (String)data);
	}
	
	public CommoditySpec getResourceIfResource() {
		if (type != CargoItemType.RESOURCES) {
			return null;
		}
		return SpecStore.getSpec(CommoditySpec.class, (String)data);
	}
	
	public SpecialItemSpec getSpecialItemSpecIfSpecial() {
		if (type != CargoItemType.SPECIAL) {
			return null;
		}
		return SpecStore.getSpec(SpecialItemSpec.class, ((SpecialItemData)data).getId());
	}
	
	public SpecialItemData getSpecialDataIfSpecial() {
		if (type != CargoItemType.SPECIAL) {
			return null;
		}
		return (SpecialItemData)data;
	}

	/**
	 * Unlike the other constructor, this one skips data and readResolve, so cargoSpacePerUnit
	 * stays 0 and maxSize stays 100 until they are set or readResolve runs.
	 */
	public CargoItemStack(CargoItemType type, CargoData cargo) {
		this.type = type;
		this.cargo = cargo;
	}

	/**
	 * For example, 12 units at 0.5 space per unit use 6.
	 */
	public float getCargoSpace() {
		return cargoSpacePerUnit * size;
	}
	
	public float getCargoSpacePerUnit() {
		return cargoSpacePerUnit;
	}

	public void add(float amount) {
		// setSize already clamps the count and notifies the cargo, so amounts past the limits are
		// cut without notice; adding 30 to 20 with a limit of 40 leaves 40.
		setSize(size + amount);
		if (cargo != null) cargo.updateSpaceUsed();
	}

	public void subtract(float amount) {
		setSize(size - amount);
		if (cargo != null) cargo.updateSpaceUsed();
	}
	
	public void setRoundSize(boolean round) {
		this.roundSize = round;
	}

	public float getFree() {
		// Can be negative when setMaxSize has lowered the limit below the current count, because
		// setMaxSize does not re-clamp size.
		return maxSize - getSize();
	}

	public boolean isNull() {
		if (type == CargoItemType.NULL)
			return true;
		return false;
	}
	
	public boolean isEmpty() {
		if (getSize() <= 0)
			return true;
		return false;
	}
	public boolean isFull() {
		if (getSize() >= maxSize) {
			return true;
		}
		return false;
	}

	public float getSize() {
		// NaN is the only float not equal to itself, so a NaN count is reset to 0 here.
		if (!(size == size)) {
			size = 0;
		}
		return size;
	}

	public void setSize(float size) {
		if (!(size == size)) {
			size = 0;
		}
		// Order matters: rounding truncates toward zero before clamping, so 45.9 with maxSize 40
		// becomes 45 and then 40, and -0.5 becomes 0.
		if (roundSize) {
			size = (int) size;
		}
		
		if (size < 0) {
			size = 0;
		}
		
		if (size > maxSize) {
			size = maxSize;
		}
		
		this.size = size;
		if (cargo != null) cargo.updateSpaceUsed();
	}

	public float getMaxSize() {
		return maxSize;
	}

	public void setMaxSize(int maxSize) {
		this.maxSize = maxSize;
	}

	public CargoItemType getType() {
		return type;
	}
	public void setType(CargoItemType type) {
		this.type = type;
	}
	public Object getData() {
		return data;
	}
	public void setData(Object data) {
		this.data = data;
	}

	public int getBaseValue() {
		// The product is truncated to int: 3.5 units at 10 each give 35, and 2.5 at 3 give 7.
		return (int) (getSize() * getBaseValuePerUnit());
	}
	
	public int getBaseValuePerUnit() {
		// Special items get their price from the plugin with null arguments; any type outside the
		// listed ones falls through to 10.
		if (isSpecialStack()) {
			return getPlugin().getPrice(null, null);
		}
		
		switch (type) {
		case RESOURCES:
			return (int) SpecStore.getSpec(CommoditySpec.class, (String)data).getBasePrice();
		case WEAPONS:
			return (int) SpecStore.getSpec(BaseWeaponSpec.class, (String)data).getBaseValue();
		case FIGHTER_CHIP:
			return (int) SpecStore.getSpec(FighterWingSpec.class, (String)data).getBaseValue();
		}
			
		return 10;
	}
	
	public boolean isSpecialStack() {
		if (type == CargoItemType.SPECIAL)
			return true;
		return false;
	}
	

	public String getDisplayName() {
		if (isResourceStack()) {
			return getResourceIfResource().getName();
		}
		if (isWeaponStack()) {
			return getWeaponIfWeapon().getWeaponName();
		}
		if (isFighterWingStack()) {
			return getFighterWingSpecIfWing().getVariant().getHullSpec().getHullName() + " LPC";
		}
		// Checked before the general special case so that modspecs are named after their hull mod
		// rather than by their plugin.
		if (isModSpecStack()) {
			return getHullModSpecIfHullMod().getDisplayName() + " Modspec";
		}
		if (isSpecialStack()) {
			return getPlugin().getName();
		}
		
		return "Cargo Stack";
	}
	
	public CargoAPI getCargo() {
		return cargo;
	}
	

	public void setCargo(CargoAPI cargo) {
		// NULL-type stacks never keep a cargo; any other argument must be a CargoData or null, or
		// the cast throws ClassCastException.
		if (isNull()) {
			cargo = null;
		}
		this.cargo = (CargoData) cargo;
	}
	
	public boolean isInPlayerCargo() {
		CargoAPI playerCargo = Global.getSector().getPlayerFleet().getCargo();
		// Compares by reference with the player fleet's cargo, not by contents.
		return getCargo() == playerCargo;
	}
}
