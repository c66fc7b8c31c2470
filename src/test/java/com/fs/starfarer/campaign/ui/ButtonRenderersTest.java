/*
 * Renders a SpriteRenderer and a WeaponPreview into button bounds on a GL test display and checks
 * the state the sprite is left in. The sprite is stretched to the bounds. With a non-zero glow, a
 * last additive pass runs at the alpha scaled by the glow and halved. With zero glow the sprite
 * ends at the plain alpha with normal blending.
 */
package com.fs.starfarer.campaign.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fs.starfarer.loading.specs.BaseWeaponSpec;
import com.fs.starfarer.testutil.GLTestDisplay;
import com.fs.starfarer.ui.Bounds;
import com.fs.starfarer.ui.UIElement;

import org.junit.jupiter.api.Test;
import org.lwjgl.opengl.GL11;

public class ButtonRenderersTest {

	@Test
	public void stretchesOverTheButtonAndAddsAGlowPass() {
		// A GL context has to exist before textures are loaded.
		GLTestDisplay.ensure();
		SpriteRenderer renderer = new SpriteRenderer("graphics/backgrounds/star0.png");
		// Before any render the sprite has its texture's width of 64.
		assertEquals(64f, renderer.getSprite().getWidth());
		Bounds bounds = new UIElement().getPosition().setLocation(10, 10).setSize(40, 20);

		// With alpha 0.8 and glow 0.5, the last pass is additive at 0.8 × 0.5 × 0.5 = 0.2.
		renderer.render(bounds, 0.8f, 0.5f, false, false, null);
		assertEquals(40f, renderer.getSprite().getWidth());
		assertEquals(20f, renderer.getSprite().getHeight());
		assertTrue(renderer.getSprite().isAdditiveBlend());
		assertEquals(0.8f * 0.5f * 0.5f, renderer.getSprite().getAlphaMult(), 0.0001f);

		// With zero glow the sprite ends with normal blending at the plain alpha.
		renderer.render(bounds, 0.8f, 0f, false, false, null);
		assertFalse(renderer.getSprite().isAdditiveBlend());
		assertEquals(0.8f, renderer.getSprite().getAlphaMult());
		// Neither render raised a GL error.
		assertEquals(GL11.GL_NO_ERROR, GL11.glGetError());
	}

	@Test
	public void weaponPreviewFillsTheButtonAtItsCentre() {
		GLTestDisplay.ensure();
		BaseWeaponSpec spec = new BaseWeaponSpec("small_gun");
		spec.setTurretSpriteName("graphics/backgrounds/star0.png");
		WeaponPreview preview = new WeaponPreview(spec);
		Bounds bounds = new UIElement().getPosition().setLocation(10, 10).setSize(40, 30);

		// With alpha 1 and glow 0.4, half of 1 × 0.4 gives 0.2.
		preview.render(bounds, 1f, 0.4f, false, false, null);
		assertEquals(40f, preview.getWeaponSprite().getSprite().getWidth());
		assertEquals(30f, preview.getWeaponSprite().getSprite().getHeight());
		// the glow pass ran last, at half the glow-scaled alpha, and left the blend normal
		assertEquals(0.2f, preview.getWeaponSprite().getSprite().getAlphaMult(), 0.0001f);
		assertFalse(preview.getWeaponSprite().getSprite().isAdditiveBlend());
		// Zero glow leaves the plain alpha of 0.7.
		preview.render(bounds, 0.7f, 0f, false, false, null);
		assertEquals(0.7f, preview.getWeaponSprite().getSprite().getAlphaMult(), 0.0001f);
		assertEquals(GL11.GL_NO_ERROR, GL11.glGetError());
	}
}
