/*
 * Shows a planet on the HUD as its icon sprite, tinted with the spec's icon color, sized from the
 * planet's radius and placed at its scaled location. It draws only a base layer; its icon and
 * label passes are empty.
 */
package com.fs.starfarer.combat.hud;

import com.fs.graphics.Sprite;
import com.fs.starfarer.combat.entities.terrain.Planet;

import org.lwjgl.util.vector.Vector2f;

public class PlanetMarker extends FadingEntity {

	private Planet planet;
	private Sprite sprite;
	
	public PlanetMarker(Planet planet) {
		this.planet = planet;
		sprite = new Sprite(planet.getSpec().getIconTexture());
		sprite.setColor(planet.getSpec().getIconColor());
		
		// Forced fully in, so the planet shows at once instead of fading in.
		getMainFader().forceIn();
		setEnabled(true);
	}
	
	@Override
	public void advance(float amount) {
		super.advance(amount);
	}

	@Override
	public int getOwner() {
		// Owner 100 is the value ObjectiveIndicator treats as neutral.
		return 100;
	}

	@Override
	public float getScaledRadius(float zoomLevel) {
		return planet.getRadius() * zoomLevel;
	}
	
	@Override
	public Object getEntity() {
		return planet;
	}

	@Override
	public Vector2f getLocation() {
		return planet.getLocation();
	}

	@Override
	public void renderBase(boolean minimal, float sizeMult, float alphaMult) {
		// The diameter is twice the radius scaled by sizeMult, e.g. radius 400 at sizeMult 0.1
		// gives an 80-unit sprite.
		float size = getScaledRadius(sizeMult) * 2f;
		sprite.setAlphaMult(alphaMult * getMainFader().getBrightness());
		sprite.setSize(size, size);
		sprite.setAngle(0f);
		sprite.renderAtCenter(planet.getLocation().x * sizeMult, planet.getLocation().y * sizeMult);
	}

	@Override
	public void renderIcon(boolean minimal, float sizeMult, float alphaMult) {
	}

	@Override
	public void renderLabel(boolean minimal, float sizeMult, float alphaMult) {
	}

}
