/*
 * Stand-in for the combat engine's damaging explosion: its spec, the entities it must not damage
 * and the extra damage components ({percent, flat, mult}) it carries.
 */
package com.fs.starfarer.combat.entities;

import com.fs.starfarer.api.loading.DamagingExplosionSpec;

import java.util.ArrayList;
import java.util.List;

public class DamagingExplosion extends ProjectileBase {
	private DamagingExplosionSpec spec;
	private List<Object> damagedAlready = new ArrayList<Object>();
	private float[] extraDamageComponents;

	public DamagingExplosion(DamagingExplosionSpec spec, Ship source) {
		super(source, null);
		this.spec = spec;
	}

	public DamagingExplosionSpec getSpec() {
		return spec;
	}
	public void addDamagedAlready(Object entity) {
		damagedAlready.add(entity);
	}
	public List<Object> getDamagedAlready() {
		return damagedAlready;
	}
	public void setExtraDamageComponents(float[] extraDamageComponents) {
		this.extraDamageComponents = extraDamageComponents;
	}
	public float[] getExtraDamageComponents() {
		return extraDamageComponents;
	}
}
