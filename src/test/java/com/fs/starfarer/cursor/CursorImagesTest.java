/*
 * Writes a small ARGB PNG to a temporary folder and loads it through CursorImages.loadCursorImage,
 * checking the returned IntBuffer pixel by pixel. It then loads cursor images from the graphics
 * folder under the working directory at 32 and 64 pixels.
 */
package com.fs.starfarer.cursor;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.IntBuffer;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class CursorImagesTest {

	@Test
	public void rowsAreFlippedAndAlphaIsThresholded(@TempDir File dir) throws Exception {
		BufferedImage img = new BufferedImage(4, 2, BufferedImage.TYPE_INT_ARGB);
		// Alpha 0xC8 (200) must come out fully opaque and alpha 0x80 (128) as an all-zero pixel,
		// so the cut lies between those two values.
		img.setRGB(0, 0, 0xC8FF0000);
		img.setRGB(1, 0, 0x80FF0000);
		img.setRGB(2, 1, 0xFF00FF00);
		File file = new File(dir, "c.png");
		ImageIO.write(img, "png", file);

		IntBuffer buffer = CursorImages.loadCursorImage(file.getPath(), 4, 2);
		assertEquals(8, buffer.remaining());
		// Source row 0 lands on row 1, and row 1 on row 0.
		assertEquals(0xFFFF0000, buffer.get(4 + 0));
		assertEquals(0, buffer.get(4 + 1));
		assertEquals(0xFF00FF00, buffer.get(2));
		assertEquals(0, buffer.get(0));
	}

	@Test
	public void shippedCursorsLoadAtBothSizes() throws Exception {
		// loadCursor takes no size argument, and it must yield 32 by 32 pixels.
		assertEquals(32 * 32, CursorImages.loadCursor("graphics/cursors/cursor_red.png").remaining());
		assertEquals(64 * 64, CursorImages.loadCursorImage("graphics/cursors/cursor_blue_2x.png", 64, 64).remaining());
	}
}
