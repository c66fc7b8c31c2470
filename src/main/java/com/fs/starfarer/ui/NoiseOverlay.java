/*
 * Draws a flickering static-noise layer. Each render samples a random window of a noise texture
 * and blends it additively, with alpha taken from a fader multiplied by a noise-driven flicker. A
 * caller must call advance every frame and start fades with the fade methods. The
 * enableUIStaticNoise setting can turn drawing off entirely.
 */
package com.fs.starfarer.ui;

import com.fs.graphics.Texture;
import com.fs.graphics.util.Fader;
import com.fs.starfarer.GlobalColors;
import com.fs.starfarer.renderers.damage.NoiseGenerator;
import com.fs.starfarer.settings.StarfarerSettings;

import java.awt.Color;

import org.lwjgl.opengl.GL11;

public class NoiseOverlay
{
	private Texture texture;
	private float width;
	private float height;					
	private Color color = new Color(255, 255, 255, 255);
	private NoiseGenerator noise;
	private Fader fader;
	private Color backgroundColor = Color.black;
	
    public NoiseOverlay(Texture texture,
                    float width,
                    float height)
	{
		this.texture = texture;
		this.width = width;
		this.height = height;
		this.noise = new NoiseGenerator();
		this.fader = new Fader(0f, 1f, 1f);
		fader.setBounceDown(true);					
		
		// Replaces the white default, so setColor is the only later way to change it.
		color = GlobalColors.staticNoiseColor;
	}
	
    public Fader getFader() {
        return fader;
    }
    
    public float getFlicker()
	{
		// Multiplying by fader brightness makes the flicker zero whenever the overlay is fully
		// faded out.
		return (0.5f + (0.5f * noise.nextValue())) * fader.getBrightness();
	}

	public float getBrightness()
	{
		return fader.getBrightness();
	}

	public void fadeInFor(float fadeIn)
	{
		fader.setDurationIn(fadeIn);
		fader.fadeIn();
	}
	
	public void fadeOutFor(float fadeOut)
	{
		fader.setDurationOut(fadeOut);
		fader.fadeOut();		
	}
	
	public void fadeInWithin(float fadeIn, float fadeOut)
	{
		fader.setDuration(fadeIn, fadeOut);
		fader.fadeIn();
	}

	public boolean isFullyVisible()
	{
		// This is an exact comparison, true only once brightness has reached exactly 1.
		if (fader.getBrightness() == 1f) return true;
		return false;
	}
	
	public void setColor(Color color)
	{
		this.color = color;
	}
	
	public void advance(float amount)
	{
		// Noise is advanced only while the overlay is visible. The fader always advances, so a
		// fade-in can start from zero.
		if (fader.getBrightness() > 0f)
		{
			noise.advance(amount);
		}

		fader.advance(amount);
	}
	
	public void setSize(float width, float height)
	{
		this.width = width;
		this.height = height;
	}
	
	public void render(float x, float y, float alphaMult)
	{	
		if (!StarfarerSettings.getBoolean("enableUIStaticNoise")) return;
		
		float alpha = getFlicker() * alphaMult;

		if (alpha > 0f)
		{
			// Random offsets change the sampled window every frame, which makes the static jump.
			// The span is drawn size over image size: a 128-wide overlay on a 256-wide image gives
			// 0.5, which drawNoise then scales by the texture width.
			drawNoise(texture, alpha, x, y, (float)Math.random(), (float)Math.random(), width/texture.getImageWidth(), height/texture.getImageHeight());
		}
	}			
	
	private void drawNoise(Texture texture, 
						   float alphaMult, 
						   float x, 
						   float y, 
						   float u1, 
						   float v1, 
						   float u2, 
						   float v2)
	{
		texture.bind();
		float w = texture.getTextureWidth();
		float h = texture.getTextureHeight();
		// Push and pop bracket the translate so the caller's matrix is restored, and vertices can
		// be given relative to (x, y).
		GL11.glPushMatrix();
		GL11.glTranslatef(x, y, 0f);

		GL11.glEnable(GL11.GL_TEXTURE_2D);
		GL11.glEnable(GL11.GL_BLEND);
		GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
		
		// The additive blend takes effect, so the noise brightens whatever is underneath.
		GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE);
		GL11.glColor4ub((byte)color.getRed(),
				 		(byte)color.getGreen(),
				 		(byte)color.getBlue(),
				 		(byte)(color.getAlpha() * alphaMult));
		
		// small inset keeps sampling away from the texture edges
		float px = 0.001f;
		
		GL11.glBegin(GL11.GL_QUADS);
		{
			GL11.glTexCoord2f(u1 * w + px, v1 * h + px);
			GL11.glVertex2f(0, 0);

			GL11.glTexCoord2f(u1 * w + px, (v1 + v2) * h - px);
			GL11.glVertex2f(0, height);

			GL11.glTexCoord2f((u1 + u2) * w - px, (v1 + v2) * h - px);
			GL11.glVertex2f(width, height);

			GL11.glTexCoord2f((u1 + u2) * w - px, v1 * h + px);
			GL11.glVertex2f(width, 0);
		}
		GL11.glEnd();
		
		// Blending is turned off afterwards, so later drawing that needs it must enable it again.
		GL11.glDisable(GL11.GL_BLEND);
		GL11.glPopMatrix();		
	}
}
