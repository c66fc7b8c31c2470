package com.fs.starfarer.campaign.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fs.starfarer.testutil.GLTestDisplay;
import com.fs.starfarer.ui.Bounds;
import com.fs.starfarer.ui.UIElement;

import org.junit.jupiter.api.Test;
import org.lwjgl.opengl.GL11;

public class SpriteRendererTest {

	@Test
	public void stretchesOverTheButtonAndAddsAGlowPass() {
		GLTestDisplay.ensure();
		SpriteRenderer renderer = new SpriteRenderer("graphics/backgrounds/star0.png");
		assertEquals(64f, renderer.getSprite().getWidth());
		Bounds bounds = new UIElement().getPosition().setLocation(10, 10).setSize(40, 20);

		renderer.render(bounds, 0.8f, 0.5f, false, false, null);
		assertEquals(40f, renderer.getSprite().getWidth());
		assertEquals(20f, renderer.getSprite().getHeight());
		assertTrue(renderer.getSprite().isAdditiveBlend());
		assertEquals(0.8f * 0.5f * 0.5f, renderer.getSprite().getAlphaMult(), 0.0001f);

		renderer.render(bounds, 0.8f, 0f, false, false, null);
		assertFalse(renderer.getSprite().isAdditiveBlend());
		assertEquals(0.8f, renderer.getSprite().getAlphaMult());
		assertEquals(GL11.GL_NO_ERROR, GL11.glGetError());
	}
}
