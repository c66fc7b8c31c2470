/*
 * Two mutable floats named primary and secondary, copyable through clone. The single-argument
 * constructor leaves secondary at 0, as does the no-argument one for both.
 */
package com.fs.starfarer.loading.specs;

public class FloatPair implements Cloneable {
	@Override
	public FloatPair clone() {
		try {
			return (FloatPair) super.clone();
		} catch (CloneNotSupportedException e) {
			throw new RuntimeException(e);
		}
	}
	private float primary;
	private float secondary;
	public FloatPair() {
	}
	public FloatPair(float primary, float secondary) {
		this.primary = primary;
		this.secondary = secondary;
	}
	public FloatPair(float primary) {
		this.primary = primary;
	}
	public float getSecondary() {
		return secondary;
	}
	public void setSecondary(float secondary) {
		this.secondary = secondary;
	}
	public float getPrimary() {
		return primary;
	}
	public void setPrimary(float primary) {
		this.primary = primary;
	}
	
	
}
