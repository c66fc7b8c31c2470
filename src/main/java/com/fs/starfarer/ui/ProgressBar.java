/*
 * Draws a bar filled along x or y in proportion to a 0..1 progress value. With a texture, drawBar
 * crops the texture to the filled part. Without one, it draws a flat backColor track of full
 * length and then a fillColor quad over it. Margin is the bar's thickness across the fill axis and
 * length its full extent. Callers can read both back and recolor the bar between draws.
 */
package com.fs.starfarer.ui;

import com.fs.graphics.Texture;
import com.fs.graphics.TextureLoader;
import com.fs.graphics.text.Font2;
import com.fs.graphics.text.FontLoader;
import com.fs.graphics.text.TextLabel;
import com.fs.graphics.util.ColorUtil;

import java.awt.Color;

import org.lwjgl.opengl.GL11;

public class ProgressBar 
{
	/**
	 * Only HORIZONTAL is tested for; any other value fills along y.
	 */
	public enum Orientation
	{
		HORIZONTAL(),
		VERTICAL();
	}
	
	private Texture texture = null;
	private float length;
	private float margin;
	private Orientation orientation;
	private TextLabel label;

	private float progress;
	private Color color;
	private Color fillColor = new Color(255, 255, 255, 255);
	private Color backColor = new Color(100, 100, 100, 155);
	
	public ProgressBar(String textureSpec,
					   String fontSpec,
					   Color color,
					   float margin,
					   float length,
					   Orientation orientation)
	{		
		if (textureSpec != null)
		{
			texture = TextureLoader.load(textureSpec);
		}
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
	
	public void drawLabel(float value, 
							  float x, 
							  float y, 
							  float alpha)
	{			
		// Rounds then pads with "% 4d", so 0.073 becomes "   7%" and 1.0 becomes " 100%".
		int iPercent = Math.round(100f * value);
		String percent = String.format("% 4d", iPercent) + "%";
		label.setColor(ColorUtil.withAlpha(color, (int)(255 * alpha)));
		label.setText(percent);
		label.setPosition(x, y);
		
		label.render(x, y);									 		
	}
	
	public void drawBar(float progress, float x, float y, float alpha)
	{
		this.progress = progress;
		
		if (texture != null)
		{
			GL11.glEnable(GL11.GL_TEXTURE_2D);
			texture.bind();
		}
		else
		{
			GL11.glDisable(GL11.GL_TEXTURE_2D);
		}

		GL11.glEnable(GL11.GL_BLEND);
		GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);			
		

		// x1,y1 bound the filled part and x2,y2 the full track. In the horizontal case, y2 equals
		// y1, so both are margin tall. For example, with length 200 and progress 0.25, the fill
		// ends at x + 50 and the track at x + 200.
		float x1 = x + margin;
		float y1 = y + (length * this.progress);

		float x2 = x + margin;
		float y2 = y + length;
		
		if (orientation == Orientation.HORIZONTAL)
		{			
			x1 = x + (length * this.progress);
			y1 = y + margin;

			x2 = x + length;
			y2 = y1;
		}

		
		
		// The textured path draws only the fill; backColor is used only when no texture was
		// loaded.
		if (texture != null)
		{
			GL11.glColor4ub((byte)fillColor.getRed(),
					 		(byte)fillColor.getGreen(),
					 		(byte)fillColor.getBlue(),
					 		(byte)(fillColor.getAlpha() * alpha));			
			
			// Texture coordinates shrink by the same fraction as the quad, so the visible part of
			// the texture is cropped rather than stretched.
			float u1 = texture.getTextureWidth();
			float v1 = (this.progress * texture.getTextureHeight());

			if (orientation == Orientation.HORIZONTAL)
			{			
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
		}
		else
		{
			// The full-length background goes first so the fill drawn next lands on top of it.
			GL11.glColor4ub((byte)backColor.getRed(),
					 		(byte)backColor.getGreen(),
					 		(byte)backColor.getBlue(),
					 		(byte)(backColor.getAlpha() * alpha));			
			
			GL11.glBegin(GL11.GL_QUAD_STRIP);
			{
				GL11.glVertex2f(x, y);
				GL11.glVertex2f(x2, y);
				GL11.glVertex2f(x, y2);						
				GL11.glVertex2f(x2, y2);
			}
			GL11.glEnd();
			
			
			
			GL11.glColor4ub((byte)fillColor.getRed(),
					 		(byte)fillColor.getGreen(),
					 		(byte)fillColor.getBlue(),
					 		(byte)(fillColor.getAlpha() * alpha));			
	
			GL11.glBegin(GL11.GL_QUAD_STRIP);
			{
				GL11.glVertex2f(x, y);
				GL11.glVertex2f(x1, y);
				GL11.glVertex2f(x, y1);						
				GL11.glVertex2f(x1, y1);
			}
			GL11.glEnd();
		}			
	}
	
	public float getLength() {
		return length;
	}
	
	public float getMargin() {
		return margin;
	}
	
	public void setBackColor(Color backColor) {
		this.backColor = backColor;
	}
	
	public void setFillColor(Color fillColor) {
		this.fillColor = fillColor;
	}
	
}
