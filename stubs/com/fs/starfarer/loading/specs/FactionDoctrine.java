/*
 * Stand-in for the campaign engine's faction doctrine: the settings a faction builds its fleets
 * by. Compares by value.
 */
package com.fs.starfarer.loading.specs;

/**
 * Both fields start at 2; clone, copyTo, equals and hashCode all use just these two ints.
 */
public class FactionDoctrine implements Cloneable {
	private int aggression = 2;
	private int numShips = 2;

	public int getAggression() { return aggression; }
	public void setAggression(int aggression) { this.aggression = aggression; }
	public int getNumShips() { return numShips; }
	public void setNumShips(int numShips) { this.numShips = numShips; }

	@Override
	public FactionDoctrine clone() {
		try {
			return (FactionDoctrine) super.clone();
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}

	public void copyTo(FactionDoctrine other) {
		other.aggression = aggression;
		other.numShips = numShips;
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof FactionDoctrine)) return false;
		FactionDoctrine o = (FactionDoctrine) obj;
		return aggression == o.aggression && numShips == o.numShips;
	}

	@Override
	public int hashCode() {
		return 31 * aggression + numShips;
	}
}
