/*
 * Process entry point: reads settings and command-line arguments, configures and creates the
 * window, audio and cursors, then hands control to the state driver, which moves from resource
 * loading to the title, campaign and combat states. Display size is computed twice, once from the
 * requested resolution and again from the real window after creation, because later layout reads
 * the shared ScreenSettings. When the driver returns or throws, the finally block shuts down music
 * and the display. The process then exits with code 0 for a normal or GameExitException exit, or
 * shows an alert and exits with 1.
 */
package com.fs.starfarer.combat;

import com.fs.graphics.DisplaySetup;
import com.fs.graphics.particle.TexturedLine;
import com.fs.graphics.util.GLListManager;
import com.fs.profiler.Profiler;
import com.fs.starfarer.GameExitException;
import com.fs.starfarer.audio.MusicManager;
import com.fs.starfarer.audio.SoundManager;
import com.fs.starfarer.cursor.CursorManager;
import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.SoundAPI;
import com.fs.starfarer.api.SoundPlayerAPI;
import com.fs.starfarer.campaign.CampaignState;
import com.fs.starfarer.campaign.accidents.AccidentSettings;
import com.fs.starfarer.launcher.LauncherPrefs;
import com.fs.starfarer.loading.LoadingUtils;
import com.fs.starfarer.loading.ResourceLoaderState;
import com.fs.starfarer.settings.ScreenSettings;
import com.fs.starfarer.settings.StarfarerSettings;
import com.fs.starfarer.title.TitleScreenState;
import com.fs.starfarer.util.ScissorStack;
import com.fs.state.AppDriver;
import com.fs.util.DoNotObfuscate;

import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.awt.image.Raster;
import java.nio.ByteBuffer;
import java.util.Locale;


import org.apache.log4j.Logger;
import org.lwjgl.BufferUtils;
import org.lwjgl.Sys;
import org.lwjgl.input.Keyboard;
import org.lwjgl.openal.AL;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.GL11;
import org.lwjgl.util.vector.Vector2f;

import sound.MusicMixer;
import sound.SoundMixer;
import sound.Sound;

public class CombatMain implements DoNotObfuscate {
	/**
	 * Session key under which the single CampaignState instance is stored, so other code can fetch
	 * the same object the driver runs.
	 */
	public static final String CAMPAIGN_STATE_ID = "campaign state in session";
	private static Logger log = Logger.getLogger(CombatMain.class);
	
	/**
	 * Set by the shutdown hook before OpenAL is destroyed; volatile because it is written on the
	 * hook thread and read on others.
	 */
	public static volatile boolean AL_DESTROYED = false;
	
	public static void main(final String[] args) throws Throwable {
		
		// Expects a language_country pair: for example "en_US" gives language "en" and country
		// "US". This runs before the try block, so an exception here leaves main without the
		// cleanup below.
		String localeOverride = StarfarerSettings.getString("localeOverride");
		if (localeOverride != null) {
			Locale.setDefault(new Locale(localeOverride.split("_")[0], localeOverride.split("_")[1]));
		}
		
		if (StarfarerSettings.isUndecoratedWindow()) {
			System.setProperty("org.lwjgl.opengl.Window.undecorated", "true");
		} else {
			System.setProperty("org.lwjgl.opengl.Window.undecorated", "false");
		}
		
		
		Throwable t = null;
		
		try {
			// daemon thread that only sleeps
			Thread sleeper = new Thread(new Runnable() {
				public void run() {
					while (true) {
						try {
							Thread.sleep(Long.MAX_VALUE);
						} catch (Exception e) {
						}
					}
				}
			});
			sleeper.setDaemon(true);
			sleeper.start();
			
			// Runs on System.exit at the end of main as well as on other JVM shutdowns, and
			// destroys OpenAL only if it was created.
			Runtime.getRuntime().addShutdownHook(new Thread(new Runnable() {
				public void run() {
					AL_DESTROYED = true;
					if (AL.isCreated()) {
						AL.destroy();
					}
				}
			}));
			
    		Profiler.setEnabled(StarfarerSettings.isDevMode() && 
    						StarfarerSettings.getBoolean("profilerEnabled"));
			
			
			
			int defaultDisplayWidth = 1024;
			int defaultDisplayHeight = 768;
			boolean fullscreen = false;
			
			boolean alwaysUndecoratedAtFullscreen = StarfarerSettings.getBoolean("alwaysUndecoratedAtFullscreen");
			// Exactly three arguments are read as width, height and fullscreen flag. Any other
			// count keeps a 1024x768 window.
			if (args.length == 3) {
				defaultDisplayWidth = Integer.parseInt(args[0]);
				defaultDisplayHeight = Integer.parseInt(args[1]);
				fullscreen = Boolean.parseBoolean(args[2]);
				
				int screenW = Toolkit.getDefaultToolkit().getScreenSize().width;
				int screenH = Toolkit.getDefaultToolkit().getScreenSize().height;
				
				// A window as large as the whole screen, and not fullscreen, is made borderless
				// when the setting allows it.
				if (!fullscreen && defaultDisplayWidth >= screenW && 
						defaultDisplayHeight >= screenH && alwaysUndecoratedAtFullscreen) {
					System.setProperty("org.lwjgl.opengl.Window.undecorated", "true");
				}
			}
			
			StarfarerSettings.setFullscreen(fullscreen);
			
			// The launcher preference is capped at the maximum scale, but a positive override
			// replaces it after the cap, so the override is not limited.
			float scale = LauncherPrefs.getInstance().getScreenScale(defaultDisplayWidth, defaultDisplayHeight);
			scale = Math.min(scale, LauncherPrefs.getInstance().getMaxScreenScale());
			float testScale = StarfarerSettings.getFloat("screenScaleOverride");
			if (testScale > 0) scale = testScale;
			StarfarerSettings.setScreenScale(scale, 0);
			
			log.info("Running with screen scale: " + scale);
			
			ScreenSettings settings = StarfarerSettings.getScreenSettings();
			
			settings.setDisplayWidth(defaultDisplayWidth);
			settings.setDisplayHeight(defaultDisplayHeight);
			ScissorStack.setClipSize(defaultDisplayWidth, defaultDisplayHeight);
			
			settings.setScreenWidth(defaultDisplayWidth);
			settings.setScreenHeight(defaultDisplayHeight);
			
			// Logical screen size is the display size divided by the scale: for example, 1920x1080
			// at scale 1.5 gives 1280x720 units.
			settings.setScreenWidth(defaultDisplayWidth / StarfarerSettings.screenScale);
			settings.setScreenHeight(defaultDisplayHeight / StarfarerSettings.screenScale);
			
			DisplaySetup display = new DisplaySetup();
			display.setTitle("Starsector 0.95a-RC15");
			display.setFullscreen(StarfarerSettings.isFullscreen());
			display.setWidth(StarfarerSettings.getScreenSettings().getDisplayWidth());
			display.setHeight(StarfarerSettings.getScreenSettings().getDisplayHeight());
			display.setResizable(StarfarerSettings.isResizable());
			display.setFallbackMode(false);
			
			int samples = LauncherPrefs.getInstance().getAntialiasingSamples();
			int testAA = (int) StarfarerSettings.getFloat("aaSamplesOverride");
			// Any value of 0 or more replaces the launcher setting, so 0 forces antialiasing off
			// and a negative value keeps the preference.
			if (testAA >= 0) samples = testAA;
			display.setSamples(samples);
			// Set again now that the sample count is known; the first call passed 0.
			StarfarerSettings.setScreenScale(scale, samples);
			
			log.info("Running with antialiasing samples: " + samples);
			
			
			// Only a positive value changes the refresh rate; the default 0 leaves it to the
			// display setup.
			int testRefresh = (int) StarfarerSettings.getFloatWithDefault("refreshRateOverride", 0);
			if (testRefresh > 0) {
				display.setRefreshRate(testRefresh);
			}
			
			
			if (StarfarerSettings.hasWindowPosition()) {
				Display.setLocation((int) StarfarerSettings.getWindowX(), (int) StarfarerSettings.getWindowY());
			}
			
			if (StarfarerSettings.useSingleLargeIcon()) {
				
				BufferedImage bufferedImage = LoadingUtils.loadImage("graphics/ui/s_icon64.png");
				ByteBuffer bb = convertImageData(bufferedImage);
				Display.setIcon(new ByteBuffer[] { bb });
				
			} else {
				BufferedImage bimg16 = LoadingUtils.loadImage("graphics/ui/s_icon16.png");
				BufferedImage bimg32 = LoadingUtils.loadImage("graphics/ui/s_icon32.png");
				ByteBuffer bb16 = convertImageData(bimg16);
				ByteBuffer bb32 = convertImageData(bimg32);
				Display.setIcon(new ByteBuffer[] { bb16, bb32 });			}
			
			
			// The override has the form "WIDTHxHEIGHT", for example "1280x720". The 1024x768
			// values are only passed when no override is given, together with a false flag.
			int testWidth = 1024, testHeight = 768;
			String resolutionTest = StarfarerSettings.getString("resolutionOverride");
			boolean overrideResolution = false;
			if (resolutionTest != null && !resolutionTest.isEmpty()) {
				testWidth = Integer.parseInt(resolutionTest.split("x")[0]);
				testHeight = Integer.parseInt(resolutionTest.split("x")[1]);
				overrideResolution = true;
			}
			display.create(overrideResolution, testWidth, testHeight);

			Keyboard.enableRepeatEvents(true);
			
			
			// The created window can differ from what was requested, so all sizes and the clip
			// area are recomputed from the real display.
			int w = Display.getWidth();
			int h = Display.getHeight();
			DisplaySetup.screenWidth = w;
			DisplaySetup.screenHeight = h;
			settings.setDisplayWidth(w);
			settings.setDisplayHeight(h);
			settings.setScreenWidth(w);
			settings.setScreenHeight(h);		
			settings.setScreenWidth(w / StarfarerSettings.screenScale);
			settings.setScreenHeight(h / StarfarerSettings.screenScale);
			ScissorStack.setClipSize(w, h);
			// The viewport is in physical pixels: a 1280-wide window with a pixel scale factor of
			// 2 gives a 2560-pixel viewport.
			GL11.glViewport(0, 0, (int)(w * Display.getPixelScaleFactor()), (int)(h * Display.getPixelScaleFactor()));
			
			CursorManager.loadCursors();
			CursorManager.setCursor(CursorManager.CursorType.STANDARD);
			
			LauncherPrefs.getInstance().save();
			
			if (StarfarerSettings.isSoundEnabled()) {
				try {
					SoundMixer.getInstance().init(
							200,
							SoundManager.maxDistance, 
							(int) StarfarerSettings.getFloat("maxFXSources"), 
							(int) StarfarerSettings.getFloat("maxUISources"));
				} catch (Throwable throwable) {
					// Failure does not stop startup. Sound is switched off, and that same flag
					// later decides whether the mixer is destroyed on exit.
					StarfarerSettings.setSoundEnabled(false);
					Sys.alert("Starsector 0.95a-RC15", "Error in sound initialization, proceeding with sound disabled.\n\n" + 
							    					   throwable.getMessage());
				}
			}
			
			MusicManager.initialize();
			
			// Adapter that routes the global sound API to SoundManager and MusicManager. A null id
			// does nothing, and the calls that return handles return null for it.
			Global.setSoundPlayer(new SoundPlayerAPI() {
				public void playLoop(String id, Object loc, float volume, float pitch, 
									 Vector2f velocity, Vector2f listenerPos) {
					
					if (id == null) return;
					SoundManager.playLoop(id, loc, volume, pitch, velocity, listenerPos);
				}
				public void playLoop(String id, Object loc, float volume, float pitch, 
									 Vector2f velocity, Vector2f listenerPos, float fadeIn, float fadeOut) {
					if (id == null) return;
					SoundManager.playLoop(id, loc, volume, pitch, velocity, listenerPos, fadeIn, fadeOut);
				}
				
				public void playUILoop(String id, float volume, float pitch) {
					if (id == null) return;
					SoundManager.playAmbient(id, volume, pitch);
				}
				public SoundAPI playSound(String id, float volume, float pitch, Vector2f loc, Vector2f vel) {
					if (id == null) return null;
					final Sound sound = SoundManager.playSound(id, volume, pitch, loc, vel);
					// The handle checks for a null sound on each call, so a caller can use it
					// without checking what playSound returned.
					return new SoundAPI() {
						public void stop() {
							if (sound != null) sound.stop();
						}
						public void setLocation(float x, float y) {
							if (sound != null) sound.setLocation(x, y, 0);
						}
						public void setPitch(float val) {
							if (sound != null) sound.setPitch(val);
						}
						public void setVolume(float val) {
							if (sound != null) sound.setVolume(val);
						}
					};
				}
				// Pitch and volume are passed to playUiSound in the same order they are received.
				public SoundAPI playUISound(String id, float pitch, float volume) {
					if (id == null) return null;
					final Sound sound = SoundManager.playUiSound(id, pitch, volume);
					return new SoundAPI() {
						public void stop() {
							if (sound != null) sound.stop();
						}
						public void setLocation(float x, float y) {
							if (sound != null) sound.setLocation(x, y, 0);
						}
						public void setPitch(float val) {
							if (sound != null) sound.setPitch(val);
						}
						public void setVolume(float val) {
							if (sound != null) sound.setVolume(val);
						}
					};
				}
				public void restartCurrentMusic() {
					MusicManager.updatePlayback();
				}
				public String getCurrentMusicId() {
					return MusicManager.getCurrentTrackName();
				}
				public void pauseCustomMusic() {
					MusicManager.clearCustomActive();
				}
				public void resumeCustomMusic() {
					MusicManager.restartCustom();
				}
				public void playCustomMusic(int library, int game, String custom) {
					MusicManager.playCustom(library, game, custom);
				}
				public void playCustomMusic(int library, int game, String custom, boolean loopOnly) {
					MusicManager.playCustomWithLoop(library, game, custom, loopOnly);
				}
				public void playMusic(int lib, int track, String music) {
					MusicManager.playCustom(lib, track, music);
				}
				public void setSuspendDefaultMusicPlayback(boolean val) {
					MusicManager.setSuppressed(val);
				}
				public Vector2f getListenerPos() {
					return SoundManager.getListenerPos();
				}
			});
			
			new TexturedLine(TexturedLine.Mode.NORMAL);
			new TexturedLine(TexturedLine.Mode.ADDITIVE);
			
			StarfarerSettings.accidentSetting = AccidentSettings.parse(LauncherPrefs.getInstance().getPreferences().get(AccidentSettings.getPreferenceKey(), null));
			
			AppDriver driver = AppDriver.getInstance();
			driver.addState(new ResourceLoaderState());
			driver.addState(new TitleScreenState());
			// Kept in a local so the same instance is both registered with the driver and stored
			// in the session.
			CampaignState campaignState = new CampaignState(); 		
			driver.addState(campaignState);
			driver.addState(new CombatState());
			
			// The loader state must run first; the other states are only registered here.
			driver.setStartState(ResourceLoaderState.STATE_ID);
			
			driver.getSession().put(CAMPAIGN_STATE_ID, campaignState);
			
			// Runs the state loop; control reaches the finally block when it returns or throws.
			driver.begin();
			
		} catch (final Throwable t2) {
			t = t2;
		} finally {
			try {
				// The display list manager advances three frames before the display is destroyed.
				GLListManager.nextFrame();
				GLListManager.nextFrame();
				GLListManager.nextFrame();
				MusicManager.refreshAll();
				MusicMixer.getInstance().setVolume(0);
				// Waits at most one second for the music thread so exit cannot hang on it.
				if (MusicMixer.getInstance().getThread().isAlive()) {
					MusicMixer.getInstance().getThread().join(1000);
				}
				Display.destroy();
			} catch (Throwable t2) {
				log.error("Error cleaning up");
				log.error(t2, t2);
			}
		}
		
		Profiler.shutdown();
		// GameExitException counts as a normal exit: it is neither logged nor shown, and it leads
		// to exit code 0.
		if (t != null && !(t instanceof GameExitException)) {
			log.error(t, t);
			String msg = t.getMessage() + "\n";
			// Only one level of cause is added to the message shown in the alert.
			if (t.getCause() != null) {
				msg += "Cause: " + t.getCause().getMessage() + "\n";
			}
			msg += "Check starsector.log for more info.";
			Sys.alert("Starsector 0.95a-RC15", "Fatal: " + msg);
		}
		
		if (StarfarerSettings.isSoundEnabled()) {
			SoundMixer.getInstance().destroy();
		}
		
		if (t == null || t instanceof GameExitException) {
			System.exit(0);
		} else {
			System.exit(1);
		}
	}
	
	
	/**
	 * Copies an image into a direct byte buffer laid out as a power-of-two texture, either RGBA or
	 * RGB depending on whether the image has alpha. Each side is doubled from 2 until it reaches
	 * the image size: a 20x40 image gives a 32x64 buffer, and a 1-pixel side still gives 2. Rows
	 * keep the padded width as their stride, and padding bytes are left at zero. Writes use
	 * absolute puts, so the buffer is returned at position 0 with its limit at capacity.
	 */
	public static ByteBuffer convertImageData(BufferedImage img) {
		ByteBuffer bb = null;
		
		int texWidth = 2;
		int texHeight = 2;
		
		while (texWidth < img.getWidth()) {
			texWidth *= 2;
		}
		while (texHeight < img.getHeight()) {
			texHeight *= 2;
		}
		
		int width = img.getWidth();
		int height = img.getHeight();
		
		Raster raw = img.getData();
		
		if (img.getColorModel().hasAlpha()) {
			bb = BufferUtils.createByteBuffer(texWidth * texHeight * 4);
			
			bb.position(0);
			bb.limit(bb.capacity());
			
			int[] pixel = new int[4];
			for (int row = 0; row < height; row++) {
				for (int col = 0; col < width; col++) {
					raw.getPixel(col, row, pixel);
					
					// Fully transparent pixels are skipped, so their bytes stay at the buffer's
					// initial zero.
					if (pixel[3] != 0) {					
						int index = (row * texWidth + col) * 4; // format: RGBA, 1 byte per channel
						bb.put(index + 0, (byte) pixel[0]);
						bb.put(index + 1, (byte) pixel[1]);
						bb.put(index + 2, (byte) pixel[2]);
						bb.put(index + 3, (byte) pixel[3]);
					}
				}
			}
		} else {
			bb = BufferUtils.createByteBuffer(texWidth * texHeight * 3);
			
			bb.position(0);
			bb.limit(bb.capacity());
			
			int[] pixel = new int[3];
			for (int row = 0; row < height; row++) {
				for (int col = 0; col < width; col++) {
					raw.getPixel(col, row, pixel);
					
					// Example: row 1, column 3 of a 32-wide texture starts at byte (1*32+3)*3 =
					// 105.
					int index = (row * texWidth + col) * 3; // format: RGB, 1 byte per channel 
					bb.put(index + 0, (byte) pixel[0]);
					bb.put(index + 1, (byte) pixel[1]);
					bb.put(index + 2, (byte) pixel[2]);
				}
			}
		}
		
		return bb;
	}

}
