package com.fs.starfarer.combat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fs.starfarer.settings.StarfarerSettings;
import com.fs.starfarer.testutil.ExitTrap;
import com.fs.starfarer.testutil.GLTestDisplay;
import com.fs.starfarer.testutil.GameRun;

import java.awt.image.BufferedImage;
import java.nio.ByteBuffer;

import org.json.JSONObject;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

public class CombatMainTest {

	private JSONObject settings = StarfarerSettings.getSettings();
	private Object oldFx = settings.get("maxFXSources");
	private Object oldOverride = settings.get("resolutionOverride");

	@AfterEach
	public void restore() {
		settings.put("maxFXSources", oldFx);
		settings.put("resolutionOverride", oldOverride);
		StarfarerSettings.setSoundEnabled(true);
	}

	private int runGame(GameRun user) throws Throwable {
		GLTestDisplay.release();
		user.start(null);
		try {
			return ExitTrap.run(() -> CombatMain.main(new String[] { "640", "480", "false" }));
		} finally {
			user.stop();
		}
	}

	@Test
	@Timeout(120)
	public void failedSoundStartTurnsSoundOffAndAlerts() throws Throwable {
		settings.put("maxFXSources", 0);
		StarfarerSettings.setSoundEnabled(true);
		GameRun user = new GameRun();
		assertEquals(0, runGame(user));
		assertFalse(StarfarerSettings.isSoundEnabled());
		assertEquals(1, user.alerts.size(), user.alerts.toString());
		assertTrue(user.alerts.get(0).contains("Error in sound initialization, proceeding with sound disabled."));
		assertEquals(640, user.width);
		assertEquals(480, user.height);
	}

	@Test
	@Timeout(120)
	public void failureDuringStartExitsOneAfterTheAlert() throws Throwable {
		settings.put("resolutionOverride", "wide");
		GameRun user = new GameRun();
		assertEquals(1, runGame(user));
		assertEquals(1, user.alerts.size(), user.alerts.toString());
		assertTrue(user.alerts.get(0).contains("Fatal: For input string: \"wide\""), user.alerts.toString());
	}

	@Test
	public void convertImageDataPadsToPowerOfTwo() {
		BufferedImage argb = new BufferedImage(20, 40, BufferedImage.TYPE_INT_ARGB);
		argb.setRGB(3, 1, 0x80102030);
		argb.setRGB(4, 1, 0x00FFFFFF);
		ByteBuffer bb = CombatMain.convertImageData(argb);
		assertEquals(32 * 64 * 4, bb.capacity());
		assertEquals(0, bb.position());
		int at = (1 * 32 + 3) * 4;
		assertEquals(0x10, bb.get(at));
		assertEquals(0x20, bb.get(at + 1));
		assertEquals(0x30, bb.get(at + 2));
		assertEquals((byte) 0x80, bb.get(at + 3));
		assertEquals(0, bb.get(at + 4 + 0));

		BufferedImage rgb = new BufferedImage(1, 3, BufferedImage.TYPE_INT_RGB);
		rgb.setRGB(0, 2, 0x0A0B0C);
		bb = CombatMain.convertImageData(rgb);
		assertEquals(2 * 4 * 3, bb.capacity());
		assertEquals(0x0B, bb.get((2 * 2) * 3 + 1));
	}
}
