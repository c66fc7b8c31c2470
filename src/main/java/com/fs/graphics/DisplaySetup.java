/*
 * Describes the game window (title, size, fullscreen, resizing, antialiasing samples, refresh
 * rate) and creates the LWJGL display from it. screenWidth and screenHeight hold the size the
 * display was really created at.
 */
package com.fs.graphics;

import com.fs.starfarer.settings.StarfarerSettings;

import org.lwjgl.LWJGLException;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.DisplayMode;
import org.lwjgl.opengl.PixelFormat;

public class DisplaySetup {

	public static int screenWidth;
	public static int screenHeight;

	private String title = "";
	private boolean fullscreen;
	private int width = 1024;
	private int height = 768;
	private boolean resizable;
	private boolean fallbackMode;
	private int samples;
	private int refreshRate;

	public void setTitle(String title) {
		this.title = title;
	}

	public void setFullscreen(boolean fullscreen) {
		this.fullscreen = fullscreen;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void setResizable(boolean resizable) {
		this.resizable = resizable;
	}

	/**
	 * With fallback mode, a display that cannot be made with antialiasing is made without it.
	 */
	public void setFallbackMode(boolean fallbackMode) {
		this.fallbackMode = fallbackMode;
	}

	public void setSamples(int samples) {
		this.samples = samples;
	}

	public void setRefreshRate(int refreshRate) {
		this.refreshRate = refreshRate;
	}

	/**
	 * Creates the display at the configured size, or at overrideWidth x overrideHeight when
	 * override is set.
	 */
	public void create(boolean override, int overrideWidth, int overrideHeight) throws LWJGLException {
		int w = override ? overrideWidth : width;
		int h = override ? overrideHeight : height;
		Display.setDisplayMode(findMode(w, h));
		Display.setTitle(title);
		Display.setFullscreen(fullscreen);
		Display.setResizable(resizable);
		Display.setVSyncEnabled(StarfarerSettings.isVSyncEnabled());
		try {
			Display.create(new PixelFormat().withSamples(samples).withStencilBits(8));
		} catch (LWJGLException e) {
			if (!fallbackMode || samples == 0) {
				throw e;
			}
			Display.create(new PixelFormat().withStencilBits(8));
		}
		screenWidth = Display.getWidth();
		screenHeight = Display.getHeight();
	}

	/**
	 * In fullscreen, the display's own mode of that size (at the refresh rate when one is set);
	 * in a window, a mode of exactly that size.
	 */
	private DisplayMode findMode(int w, int h) throws LWJGLException {
		if (fullscreen) {
			DisplayMode best = null;
			for (DisplayMode mode : DisplayManager.getInstance().getDisplayModes()) {
				if (mode.getWidth() != w || mode.getHeight() != h || !mode.isFullscreenCapable()) {
					continue;
				}
				if (refreshRate > 0 && mode.getFrequency() == refreshRate) {
					return mode;
				}
				if (best == null || mode.getFrequency() > best.getFrequency()) {
					best = mode;
				}
			}
			if (best != null) {
				return best;
			}
		}
		return new DisplayMode(w, h);
	}
}
