/*
 * Stand-in for the renderer's texture: an image found by its relative name, whose size is read
 * with ImageIO when it is made and which is uploaded to GL on its first bind. A reload points it
 * at another image.
 */
package com.fs.graphics;

import com.fs.starfarer.loading.LoadingUtils;

import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.nio.ByteBuffer;

import javax.imageio.ImageIO;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;

public class Texture {
	private String path;
	private BufferedImage image;
	private int width, height;
	private int textureId = 0;

	public Texture(String path) {
		load(path);
	}

	void load(String path) {
		this.path = path;
		textureId = 0;
		try {
			InputStream in = LoadingUtils.openStream(path);
			try {
				image = ImageIO.read(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			throw new RuntimeException("Error loading texture " + path, e);
		}
		width = image.getWidth();
		height = image.getHeight();
	}

	public String getName() {
		return path;
	}

	public String getPath() {
		return path;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public int getImageWidth() {
		return width;
	}

	public int getImageHeight() {
		return height;
	}

	/**
	 * The image fills its texture: the largest texture coordinate is 1 on both axes.
	 */
	public float getTextureWidth() {
		return 1f;
	}

	public float getTextureHeight() {
		return 1f;
	}

	public void bind() {
		if (textureId == 0) {
			ByteBuffer buffer = BufferUtils.createByteBuffer(width * height * 4);
			for (int y = 0; y < height; y++) {
				for (int x = 0; x < width; x++) {
					int argb = image.getRGB(x, y);
					buffer.put((byte) (argb >> 16)).put((byte) (argb >> 8)).put((byte) argb).put((byte) (argb >> 24));
				}
			}
			buffer.flip();
			textureId = GL11.glGenTextures();
			GL11.glBindTexture(GL11.GL_TEXTURE_2D, textureId);
			GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, GL11.GL_LINEAR);
			GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, GL11.GL_LINEAR);
			GL11.glTexImage2D(GL11.GL_TEXTURE_2D, 0, GL11.GL_RGBA, width, height, 0, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, buffer);
		}
		GL11.glBindTexture(GL11.GL_TEXTURE_2D, textureId);
	}

	/**
	 * The image fills its texture, so texture coordinates span 0..1 on both axes.
	 */
	public void prepareCoords() {
	}

	public void finishCoords() {
	}

	public float getTexCoordStep() {
		return 1f;
	}

	public float getTexCoordLength() {
		return 1f;
	}
}
