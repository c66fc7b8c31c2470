/*
 * Renders refit-screen list rows through WeaponInfoPanel and ModPickerRenderer, then checks label
 * text, placement and drawn pixels. Weapon descriptions are stored in the shared SpecStore under
 * the weapon id plus "_WEAPON". Two tests set up a display through GLTestDisplay.ensure and read
 * pixels with glReadPixels; the cost test reads them through the Pixels helper after clearing it.
 */
package com.fs.starfarer.coreui.refit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fs.graphics.text.TextLabel;
import com.fs.starfarer.api.combat.DamageType;
import com.fs.starfarer.api.loading.Description;
import com.fs.starfarer.campaign.CharacterStats;
import com.fs.starfarer.loading.SpecStore;
import com.fs.starfarer.loading.specs.BaseWeaponSpec;
import com.fs.starfarer.testutil.GLTestDisplay;
import com.fs.starfarer.testutil.Pixels;
import com.fs.starfarer.ui.Bounds;
import com.fs.starfarer.ui.ItemListModel;
import com.fs.starfarer.ui.UIElement;

import java.lang.reflect.Field;
import java.nio.ByteBuffer;

import org.junit.jupiter.api.Test;
import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;

public class RefitRenderersTest {

	/**
	 * Builds Bounds from a throwaway UIElement's position, set to the given corner and size.
	 */
	private static Bounds bounds(float x, float y, float w, float h) {
		return new UIElement().getPosition().setLocation(x, y).setSize(w, h);
	}

	/**
	 * Reads a private TextLabel field of the panel by name and returns its text.
	 */
	private static String labelText(WeaponInfoPanel panel, String name) throws Exception {
		Field field = WeaponInfoPanel.class.getDeclaredField(name);
		field.setAccessible(true);
		return ((TextLabel) field.get(panel)).getText();
	}

	@Test
	public void weaponInfoPanelLabelsTheWeaponAndCountsIt() throws Exception {
		GLTestDisplay.ensure();
		BaseWeaponSpec spec = new BaseWeaponSpec("small_gun");
		spec.setWeaponName("Light Machine Gun");
		// An ordnance cost of 7.9 is expected to show as "7". The description's text2 becomes the
		// description label, and FRAGMENTATION shows as "Fragmentation".
		spec.setOrdnancePointCost(7.9f);
		spec.setDamageType(DamageType.FRAGMENTATION);
		spec.setTurretSpriteName("graphics/backgrounds/star0.png");
		Description description = new Description("small_gun", Description.Type.WEAPON);
		description.setText2("Point defense");
		SpecStore.putSpec(Description.class, "small_gun_WEAPON", description);

		final boolean[] listened = new boolean[1];
		WeaponInfoPanel panel = new WeaponInfoPanel(new CharacterStats(), null, spec, null);
		panel.setListener(new WeaponInfoPanel.RenderListener() {
			public void render(Bounds b, float alpha, float fade, boolean expanded, boolean task, ItemListModel.Item item) {
				listened[0] = true;
			}
		});
		assertEquals("Light Machine Gun", labelText(panel, "nameLabel"));
		assertEquals("7", labelText(panel, "costLabel"));
		assertEquals("Point defense", labelText(panel, "descriptionLabel"));
		assertEquals("Fragmentation", labelText(panel, "damageLabel"));

		// A count of 3 appends " x3" to the name and leaves the cost as it was.
		panel.setWeaponCount(3);
		assertEquals("Light Machine Gun x3", labelText(panel, "nameLabel"));
		assertEquals("7", labelText(panel, "costLabel"));

		// Rendering must call the listener and leave no GL error behind.
		panel.render(bounds(0, 0, 200, 60), 1f, 0.5f, false, false, null);
		assertTrue(listened[0]);
		assertEquals(GL11.GL_NO_ERROR, GL11.glGetError());
	}

	@Test
	public void weaponCostSitsInsideTheRowsBottomRightCorner() {
		BaseWeaponSpec spec = new BaseWeaponSpec("small_gun");
		spec.setWeaponName("");
		spec.setOrdnancePointCost(7f);
		spec.setDamageType(DamageType.FRAGMENTATION);
		spec.setTurretSpriteName("graphics/backgrounds/star0.png");
		Description description = new Description("small_gun", Description.Type.WEAPON);
		description.setText2("");
		SpecStore.putSpec(Description.class, "small_gun_WEAPON", description);
		Pixels.clear();
		// For a row at (20, 100) sized 200 by 80, red is expected near (209, 118) and none near
		// (209, 91), below the row.
		new WeaponInfoPanel(new CharacterStats(), null, spec, null).render(bounds(20, 100, 200, 80), 1f, 0f, false, false, null);
		assertEquals(0, Pixels.maxRed(209, 91, 8), "below the row");
		assertEquals(255, Pixels.maxRed(209, 118, 8), "in the corner");
	}

	@Test
	public void modPickerRendererPlacesThePanelInTheRow() {
		GLTestDisplay.ensure();
		ModPickerDialog.PickerPanel picker = new ModPickerDialog.PickerPanel();
		ModPickerRenderer renderer = new ModPickerRenderer(picker);
		assertTrue(picker.isPacked());

		// Clearing to black makes any red reading come from the renderer.
		GL11.glClearColor(0, 0, 0, 1);
		GL11.glClear(GL11.GL_COLOR_BUFFER_BIT);
		renderer.render(bounds(10, 10, 100, 30), 1f, 0f, false, false, null);
		assertEquals(0, red(50, 20));
		// The collapsed render leaves (50, 20) black. The expanded render moves the picker to the
		// row's corner and width, and fills the row at about half red (128, within 2).
		renderer.render(bounds(10, 50, 100, 30), 1f, 0f, true, false, null);
		assertEquals(10f, picker.getPosition().getX());
		assertEquals(50f, picker.getPosition().getY());
		assertEquals(100f, picker.getWidth());
		// the expanded row is filled with the highlight colour at half strength
		assertEquals(128, red(50, 60), 2);
		assertFalse(red(50, 20) > 0);
	}

	/**
	 * Reads one RGBA pixel. Masking with 0xff turns the signed byte into 0..255.
	 */
	private static int red(int x, int y) {
		ByteBuffer pixel = BufferUtils.createByteBuffer(4);
		GL11.glReadPixels(x, y, 1, 1, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, pixel);
		return pixel.get(0) & 0xff;
	}
}
