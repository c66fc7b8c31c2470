/*
 * Checks the table and glow widgets: cell layout in table rows, lazily built glowing rows, glow
 * panels, buttons wrapping a label, two-line titles and token fading. hover sends one mouse move
 * and then advances one second, so hover-driven state is in place before the next render. Tests
 * that draw either set up a GL display or clear the test pixel buffer, and the pixel checks read
 * back what was drawn.
 */
package com.fs.starfarer.campaign.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fs.starfarer.campaign.Faction;
import com.fs.starfarer.campaign.fleet.CampaignFleet;
import com.fs.starfarer.campaign.ui.marketinfo.GlowLabelPanel;
import com.fs.starfarer.campaign.ui.marketinfo.TwoLineTitle;
import com.fs.starfarer.testutil.GLTestDisplay;
import com.fs.starfarer.testutil.Pixels;
import com.fs.starfarer.ui.Button;
import com.fs.starfarer.ui.Cell;
import com.fs.starfarer.ui.TextLabel;
import com.fs.starfarer.ui.UIElement;
import com.fs.starfarer.ui.UIPanel;
import com.fs.starfarer.util.InputTypes.InputEvent;
import com.fs.starfarer.util.InputTypes.InputEventList;

import java.awt.Color;
import java.nio.ByteBuffer;

import org.junit.jupiter.api.Test;
import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;

public class TablesAndRowsTest {

	private static final String FONT = "graphics/fonts/orbitron12condensed.fnt";

	private static void hover(UIElement element, float x, float y) {
		InputEventList events = new InputEventList();
		events.add(InputEvent.mouseMove(x, y));
		element.processInput(events);
		// Advancing after the input lets hover state take effect before the caller renders.
		element.advance(1f);
	}

	private static TableHeader header() {
		// Two columns of widths 40 and 80, which the layout assertions depend on.
		TableHeader header = new TableHeader(Color.blue);
		header.addColumn("Name", 40);
		header.addColumn("Value", 80);
		return header;
	}

	@Test
	public void initCellsMakesOneCellPerColumn() {
		UIPanel parent = new UIPanel();
		parent.setSize(300, 100);
		TableRow row = new TableRow(header(), "data");
		parent.add(row).setSize(200, 30).inBL(10, 20);
		row.initCells();
		// A second initCells still leaves two children, so calling it again does not add cells.
		row.initCells();
		assertEquals(2, row.getChildren().size());
		Cell cell = row.getCol(1);
		assertEquals(80f, cell.getWidth());
		assertEquals(30f, cell.getHeight());
		// Column 1 starts at the row's x of 10 plus column 0's width of 40, i.e. 50, and takes the
		// row's y and its height of 30.
		assertEquals(10f + 40f, cell.getPosition().getX());
		assertEquals(20f, cell.getPosition().getY());
	}

	@Test
	public void glowingRowIsBuiltOnFirstRenderAndTintsItsLabels() {
		GLTestDisplay.ensure();
		final TextLabel label = TextLabel.create("Scout", FONT);
		// A one-element array lets the anonymous subclass count calls, since it can only capture
		// effectively final locals.
		final int[] built = new int[1];
		GlowingRow row = new GlowingRow(header(), "scout") {
			@Override
			protected void createRow() {
				built[0]++;
				getCol(0).add(label).inTL(0, 0);
				addGlowingLabel(label);
			}
		};
		row.setSize(120, 30);
		hover(row, 10, 10);
		// Hovering alone does not build the row; createRow waits for the first render and runs
		// only once after that.
		assertEquals(0, built[0]);

		row.render(1f);
		assertEquals(1, built[0]);
		assertSame(row.getCol(0), label.getParent());
		hover(row, 10, 10);
		row.render(1f);
		assertEquals(1, built[0]);
		// A hovered row gives its glowing labels an additive white with alpha 84.
		assertEquals(new Color(255, 255, 255, 84), label.getAdditiveColor());

		hover(row, 500, 500);
		row.render(1f);
		// Moving the mouse away clears the additive colour to null.
		assertNull(label.getAdditiveColor());
		assertEquals(GL11.GL_NO_ERROR, GL11.glGetError());
	}

	@Test
	public void hoveredRowDrawsItsLabelsTinted() {
		final TextLabel label = TextLabel.create("W", FONT);
		label.setColor(Color.gray);
		GlowingRow row = new GlowingRow(header(), "w") {
			@Override
			protected void createRow() {
				getCol(0).add(label).inTL(0, 0);
				addGlowingLabel(label);
			}
		};
		row.setSize(120, 30);
		// The quad highlight is turned off so that only the label tint changes the sampled pixel.
		row.setRenderQuadHighlight(false);
		Pixels.clear();
		row.render(1f);
		assertEquals(128, Pixels.rgb(4, 20)[0]);
		hover(row, 10, 10);
		row.render(1f);
		// Gray's red of 128 plus the tint's 84 gives 212, with a tolerance of 1 for blending.
		assertEquals(128 + 84, Pixels.rgb(4, 20)[0], 1);
	}

	@Test
	public void glowPanelGlowsOnlyOnceSizedAndDrawsItsOutline() {
		GLTestDisplay.ensure();
		GlowPanel panel = new GlowPanel(Color.red);
		panel.getPosition().setLocation(20, 20);
		// This hover arrives while the panel has no size, and the render shows no glow.
		hover(panel, 20, 20);
		panel.setSize(100, 50);
		GL11.glClearColor(0, 0, 0, 1);
		GL11.glClear(GL11.GL_COLOR_BUFFER_BIT);
		panel.render(1f);
		assertTrue(redAround(70, 20) == 0);

		hover(panel, 50, 40);
		panel.render(1f);
		// Hovering inside the sized panel lights the pixel on its bottom edge at y 20, while (70,
		// 45) inside the 100 by 50 box stays dark, so only the outline is drawn.
		assertTrue(redAround(70, 20) > 200);
		assertTrue(redAround(70, 45) == 0);
	}

	/**
	 * Reads the 3 by 3 block of pixels around the point and returns the largest red byte; the &
	 * 0xff turns Java's signed byte into 0 to 255.
	 */
	private static int redAround(int x, int y) {
		ByteBuffer pixels = BufferUtils.createByteBuffer(3 * 3 * 4);
		GL11.glReadPixels(x - 1, y - 1, 3, 3, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, pixels);
		int max = 0;
		for (int i = 0; i < 9; i++) {
			max = Math.max(max, pixels.get(i * 4) & 0xff);
		}
		return max;
	}

	@Test
	public void glowLabelPanelWrapsALabelAsASilentButton() {
		GLTestDisplay.ensure();
		TextLabel label = TextLabel.create("Tessel", FONT);
		// wrap returns a button of the label's size, with a GlowLabelPanel as custom data, no
		// pressed sound and quick mode on.
		Button button = GlowLabelPanel.wrap(label);
		assertEquals(label.getWidth(), button.getWidth());
		assertEquals(label.getHeight(), button.getHeight());
		GlowLabelPanel glow = (GlowLabelPanel) button.getCustomData();
		assertSame(label, glow.getLabel());
		assertNull(button.getButtonPressedSound());
		assertTrue(button.isQuickMode());

		hover(button, 2, 2);
		button.render(1f);
		// The hovered button tints its label with the same additive white at alpha 84 as a glowing
		// row.
		assertEquals(new Color(255, 255, 255, 84), label.getAdditiveColor());
	}

	@Test
	public void twoLineTitlePinsTitleToTopAndSubtitleToBottom() {
		TwoLineTitle title = new TwoLineTitle("Market", "Tessel", Color.white, Color.yellow);
		title.setSize(300, 80);
		UIElement top = title.getChildren().get(0);
		UIElement bottom = title.getChildren().get(1);
		// The title's top edge meets the panel's height of 80 and the subtitle sits at y 0; both
		// are centred, e.g. at (300 minus width) / 2.
		assertEquals(80f, top.getPosition().getY() + top.getHeight());
		assertEquals((300f - top.getWidth()) / 2f, top.getPosition().getX());
		assertEquals(0f, bottom.getPosition().getY());
		assertEquals((300f - bottom.getWidth()) / 2f, bottom.getPosition().getX());
		assertTrue(bottom.getHeight() > top.getHeight());
	}

	@Test
	public void tokenViewFadesInOtherFleetsOnly() {
		Faction pirates = new Faction("pirates");
		// The second argument marks the player's fleet. Only the other fleet fades in, reaching
		// half brightness after 0.05 s while the player's stays at 0.
		TokenView other = new TokenView(new CampaignFleet(pirates, false));
		TokenView player = new TokenView(new CampaignFleet(pirates, true));
		other.advance(0.05f);
		player.advance(0.05f);
		assertEquals(0.5f, other.getFader().getBrightness(), 0.001f);
		assertEquals(0f, player.getFader().getBrightness());
	}
}
