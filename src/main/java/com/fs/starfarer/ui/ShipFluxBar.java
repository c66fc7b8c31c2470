/*
 * Draws a textured gauge whose filled length follows a 0..1 progress value and whose tint shifts
 * from green through yellow to red as progress rises. render sets up texturing and alpha blending
 * and draws the filled quad. Once setShip has supplied a ship, it also adds a faint additive flash
 * while the ship is EMPed and a white marker at the ship's min-flux fraction. The flash reuses the
 * geometry computed for the fill, so both cover the same area. Blending is left enabled
 * afterwards, and texturing is left off whenever a ship is set.
 */
package com.fs.starfarer.ui;

import com.fs.graphics.Texture;
import com.fs.graphics.TextureLoader;
import com.fs.graphics.text.Font2;
import com.fs.graphics.text.FontLoader;
import com.fs.graphics.text.TextLabel;
import com.fs.graphics.util.ColorUtil;
import com.fs.starfarer.combat.entities.Ship;

import java.awt.Color;

import org.lwjgl.opengl.GL11;

public class ShipFluxBar 
{
	private Texture texture;
	private float length;
	private float margin;
	private ProgressBar.Orientation orientation;
	private TextLabel label;

	private float progress;
	private Color color;
	private Color tint = new Color(255, 255, 255, 255);
	
	private Ship ship;

	public ShipFluxBar(String textureSpec,
					   String fontSpec,
					   Color color,
					   float margin,
					   float length,
					   ProgressBar.Orientation orientation)
	{	
		texture = TextureLoader.load(textureSpec);
		this.length = length;
		this.margin = margin;
		this.orientation = orientation;
		this.color = color;
		
		if (fontSpec != null)
		{
			Font2 font = FontLoader.load(fontSpec);
			label = new TextLabel(font);
		}
	}
	
	public void setShip(Ship ship)
	{
		this.ship = ship;
	}

	
	/**
	 * Shows round(100 * value) right-aligned in four characters plus a percent sign, so 0.5
	 * becomes "  50%". The alpha argument is 0..1 and is scaled to 0..255. A label exists only
	 * when a font spec was given.
	 */
	public void drawLabel(float value, 
							  float x, 
							  float y, 
							  float alpha)
	{			
		int iPercent = Math.round(100f * value);
		String percent = String.format("% 4d", iPercent) + "%";
		label.setColor(ColorUtil.withAlpha(color, (int)(255 * alpha)));
		label.setText(percent);
		label.setPosition(x, y);
		
		label.render(x, y);									 		
	}
	
	public void render(float progress, float x, float y, float alpha)
	{
		this.progress = progress;
		
		GL11.glEnable(GL11.GL_TEXTURE_2D);
		texture.bind();

		GL11.glEnable(GL11.GL_BLEND);
		GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);			
		
		// Passing 1 - progress gives an empty bar fluxColor(1) = green (0,255,0) and a full bar
		// fluxColor(0) = red (255,0,0). The byte cast wraps 255 to -1, which glColor4ub reads back
		// as unsigned 255.
		tint = fluxColor(1f - progress);
		GL11.glColor4ub((byte)tint.getRed(),
				 		(byte)tint.getGreen(),
				 		(byte)tint.getBlue(),
				 		(byte)(tint.getAlpha() * alpha));			
		
		// The defaults describe a vertical bar that is margin wide and length * progress tall. The
		// v texture coordinate is cut by the same fraction, so the texture is cropped rather than
		// squeezed: with length 100 and progress 0.4, the bar is 40 tall and shows the first 40%
		// of the texture's v range.
		float x1 = x + margin;
		float y1 = y + (length * this.progress);
		float u1 = texture.getTextureWidth();
		float v1 = (this.progress * texture.getTextureHeight());

		if (orientation == ProgressBar.Orientation.HORIZONTAL)
		{			
			x1 = x + (length * this.progress);
			y1 = y + margin;
			u1 = (this.progress * texture.getTextureWidth());
			v1 = texture.getTextureHeight();
		}


		GL11.glBegin(GL11.GL_QUAD_STRIP);
		{
			GL11.glTexCoord2f(0f, 0f);
			GL11.glVertex2f(x, y);

			GL11.glTexCoord2f(u1, 0f);
			GL11.glVertex2f(x1, y);

			GL11.glTexCoord2f(0f, v1);
			GL11.glVertex2f(x, y1);						

			GL11.glTexCoord2f(u1, v1);
			GL11.glVertex2f(x1, y1);
		}
		GL11.glEnd();											
			
		
		if (ship != null)
		{
			if (ship.isEMPed())
			{
				float intensity = ship.getEmpDecal().getIntensity();
				// Additive blending brightens the fill instead of covering it, at a quarter of the
				// draw alpha scaled by the EMP decal intensity.
				GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE);
				tint = Color.white;
				GL11.glColor4ub((byte)tint.getRed(),
						 		(byte)tint.getGreen(),
						 		(byte)tint.getBlue(),
						 		(byte)(tint.getAlpha() * alpha * 0.25f * intensity));			

				GL11.glBegin(GL11.GL_QUAD_STRIP);
				{
					GL11.glTexCoord2f(0f, 0f);
					GL11.glVertex2f(x, y);

					GL11.glTexCoord2f(u1, 0f);
					GL11.glVertex2f(x1, y);

					GL11.glTexCoord2f(0f, v1);
					GL11.glVertex2f(x, y1);						

					GL11.glTexCoord2f(u1, v1);
					GL11.glVertex2f(x1, y1);
				}
				GL11.glEnd();											
			}
			
			
			drawFluxLine(x, y, alpha);
		}		
	}
	
	/**
	 * Draws a flat 3-unit white band whose top edge sits at getMinFlux / getMaxFlux of length. It
	 * always runs along y, whatever the orientation, and texturing is turned off so the quad is
	 * untextured.
	 */
	private void drawFluxLine(float x, float y, float alpha)
	{
		float percentFlux = ship.getMinFlux() / ship.getMaxFlux();
		float x1 = x + margin;
		float y1 = y + (length * percentFlux);
		

		GL11.glDisable(GL11.GL_TEXTURE_2D);
		GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);			

		Color c = Color.white;
		GL11.glColor4ub((byte)c.getRed(),
				 		(byte)c.getGreen(),
				 		(byte)c.getBlue(),
				 		(byte)(c.getAlpha() * alpha));			
		
				

		GL11.glBegin(GL11.GL_QUAD_STRIP);
		{
			GL11.glVertex2f(x, y1 - 3);
			GL11.glVertex2f(x1, y1 - 3);
			GL11.glVertex2f(x, y1);						
			GL11.glVertex2f(x1, y1);
		}
		GL11.glEnd();		
	}
	
	/**
	 * Maps 0..1 onto red, yellow, green. From 0.5 up, red falls from 255 to 0; below 0.5, green
	 * rises from 0 toward 255. For example, 0.75 gives (127,255,0), 0.5 gives (255,255,0) and 0.25
	 * gives (255,127,0).
	 */
	private Color fluxColor(float progress)
	{
		if (progress >= 0.5f)
		{
			int value = (int)(255 * (1f - progress) * 2);
			return new Color(value, 255, 0);
		}
		else
		{
			int value = (int)(255 * progress * 2);
			return new Color(255, value, 0);
		}
	}
	
}
