/*
 * Runs SoundLoader on the calling thread and checks two cases. A file that exists is registered
 * with its type, so SoundMixer.play can find it by path. A missing file leaves an error whose
 * message names the file.
 */
package com.fs.starfarer.loading;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

import sound.Sound;
import sound.SoundMixer;

/**
 * The sound file is written under sounds/ in the game folder (the working directory) and removed
 * afterwards.
 */
public class SoundLoaderTest {

	@Test
	public void loadsAndRegistersASoundFromTheGameFolder() throws Exception {
		File dir = new File("sounds/loadertest");
		File file = new File(dir, "beep.ogg");
		dir.mkdirs();
		// Five arbitrary bytes are enough, since the test checks only the type "fx" and the
		// reported length of 5, not decoding.
		Files.write(file.toPath(), new byte[] {1, 2, 3, 4, 5});
		SoundMixer mixer = SoundMixer.getInstance();
		try {
			SoundLoader loader = new SoundLoader("sounds/loadertest/beep.ogg", "fx");
			loader.run();
			assertNull(loader.getError());

			mixer.init(32, 1000f, 24, 8);
			Sound played = mixer.play("sounds/loadertest/beep.ogg", 1f, 1f, 0f, 0f);
			assertEquals("fx", played.getType());
			assertEquals(5, played.getLength());
		} finally {
			// delete() fails on a non-empty folder, so the sounds folder goes only if nothing else
			// was in it.
			mixer.destroy();
			file.delete();
			dir.delete();
			dir.getParentFile().delete();
		}
	}

	@Test
	public void missingFileLeavesTheError() {
		SoundLoader loader = new SoundLoader("sounds/loadertest/missing.ogg", "fx");
		// The error starts null and is set only by run().
		assertNull(loader.getError());
		loader.run();
		assertEquals("Sound with filename [sounds/loadertest/missing.ogg] not found or failed to load",
				loader.getError().getMessage());
	}
}
