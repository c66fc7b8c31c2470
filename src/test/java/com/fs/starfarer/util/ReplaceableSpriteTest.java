/*
 * Checks ReplaceableSprite. replaceTexture only records the new file, and the next update reloads
 * it into the same Texture object, resizes the sprite and notifies the delegate once. An XStream
 * round trip builds a new sprite and keeps both the replacement filename and the original texture
 * id.
 */
package com.fs.starfarer.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.fs.graphics.Texture;
import com.thoughtworks.xstream.XStream;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class ReplaceableSpriteTest {
	/**
	 * Counts spriteUpdated calls; it is static, so the count carries across every sprite made in
	 * this class.
	 */
	static int updates = 0;

	static class CountingDelegate implements ReplaceableSprite.SpriteUpdateDelegate {
		public void spriteUpdated() {
			updates++;
		}
	}

	private static String image(File dir, String name, int w, int h) throws Exception {
		File f = new File(dir, name);
		// A blank image of the given size; only the dimensions matter.
		ImageIO.write(new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB), "png", f);
		return f.getAbsolutePath();
	}

	@Test
	public void updateReloadsTheTextureInPlaceAndReadResolveRebuildsTheSprite(@TempDir File dir) throws Exception {
		String original = image(dir, "a.png", 32, 16);
		String replacement = image(dir, "b.png", 64, 48);
		ReplaceableSprite sprite = new ReplaceableSprite(original, new CountingDelegate());
		Texture texture = sprite.getSprite().getTexture();

		// With no replacement pending, update does nothing and does not notify the delegate.
		sprite.update();
		assertEquals(0, updates);
		sprite.replaceTexture(replacement);
		// replaceTexture alone does not switch the filename; the next update does.
		assertEquals(original, sprite.getTextureFilename());
		sprite.update();
		assertEquals(1, updates);
		// The same Texture object is reloaded in place, now named after the replacement and sized
		// 64x48.
		assertSame(texture, sprite.getSprite().getTexture());
		assertEquals(replacement, texture.getName());
		assertEquals(64f, sprite.getSprite().getWidth());
		assertEquals(48f, sprite.getSprite().getHeight());

		XStream xstream = new XStream();
		// XStream only deserializes the types it is allowed to, so both classes are listed here.
		xstream.allowTypes(new Class[] {ReplaceableSprite.class, CountingDelegate.class});
		ReplaceableSprite loaded = (ReplaceableSprite) xstream.fromXML(xstream.toXML(sprite));
		// Deserializing builds a new sprite rather than carrying over the old one.
		assertNotSame(sprite.getSprite(), loaded.getSprite());
		assertEquals(replacement, loaded.getTextureFilename());
		assertEquals(original, loaded.getOriginalTextureId());
	}
}
