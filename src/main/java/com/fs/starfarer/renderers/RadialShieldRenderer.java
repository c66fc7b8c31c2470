/*
 * Draws a glowing band that follows the ship's outline all the way round. For each angular segment
 * it measures the distance to the ship's border along that ray and places vertices inside, on and
 * outside that border. The texture repeats around the ring and scrolls by the time accumulated in
 * advance, so advance must run each frame for the band to move. The constructor uses the hull
 * style's FX sprite when one is named and the shared setting otherwise.
 */
package com.fs.starfarer.renderers;

import com.fs.graphics.Texture;
import com.fs.graphics.TextureLoader;
import com.fs.starfarer.combat.ai.CombatAIUtils;
import com.fs.starfarer.combat.entities.Ship;
import com.fs.starfarer.prototype.Utils;
import com.fs.starfarer.settings.StarfarerSettings;

import java.awt.Color;

import org.lwjgl.opengl.GL11;
import org.lwjgl.util.vector.Vector2f;

public class RadialShieldRenderer {
	private Texture texture;
	private float elapsed = 0;
	
	public RadialShieldRenderer(Ship ship) {
		texture = TextureLoader.load(StarfarerSettings.getSpriteName("misc", "fx_radial"));
		String fxSpritePath = ship.getHullStyle().getFxSpritePath();
		if (fxSpritePath != null) {
			texture = TextureLoader.load(fxSpritePath);
		}
	}
	
	public void advance(float amount) {
		elapsed += amount;
	}
	
	
	public void render(Ship ship, float x, float y, float targetWidth, float radius, Color color, float alpha) {
		float angleCoverage = 360;
		
		float circumference = (float) (2 * Math.PI * radius);
		
		
		float arcCoverage = 50;
		// Each segment covers about 50 units of circumference: radius 100 gives about 628 units
		// and 13 segments.
		float segments = Math.round(circumference / arcCoverage);
		
		float startAngle = (float) Math.toRadians(0);
		
		float arc = (float) Math.toRadians(angleCoverage);
		arc = Utils.normalizeAngle(arc - startAngle);
		float segmentArc = arc / segments;
		
		
		// translate the whole thing to the origin and rotate
		// to avoid having to translate/rotate every vertex, and so we
		// can calculate ray-based values for the vertices in the loop
		GL11.glPushMatrix();
		GL11.glTranslatef(x, y, 0);
		GL11.glRotatef(ship.getFacing(), 0, 0, 1);
		
		
		
		GL11.glEnable(GL11.GL_TEXTURE_2D);
		texture.bind();
		
		boolean wireframe = false;
		if (wireframe) {
			GL11.glPolygonMode(GL11.GL_FRONT_AND_BACK, GL11.GL_LINE);
			GL11.glDisable(GL11.GL_TEXTURE_2D);
		}
		
		
		GL11.glEnable(GL11.GL_BLEND);
		GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE);
		
		GL11.glColor4ub((byte)color.getRed(), (byte)color.getGreen(), (byte)color.getBlue(), 
				(byte) (color.getAlpha() * alpha));

		// how far the band reaches outward past the ship's border
		float bandWidth = radius - targetWidth;
		float center = targetWidth;
		
		
		float textureOffset = 0;
		
		texture.prepareCoords();
		// radius / circumference is always 1/(2π), so this comes to about segments / 6.28. For 13
		// segments that gives 2 repetitions (never fewer than 1), so texChange is 2/13 of the
		// texture per segment.
		float textureRepetitions = Math.round(radius / circumference * segments);
		textureRepetitions = Math.max(1, textureRepetitions);
		float texChange = textureRepetitions / segments;
		texture.finishCoords();
		
        
		
		float yOver = center * 0.5f;
		// With targetWidth 40 and radius 100, bandWidth is 60, yOver is 20 and innerOffset is
		// -1/3, so v runs from -1/3 at the inner edge through 0 on the border to 1 at the outer
		// edge.
		float innerOffset = -1 * yOver / bandWidth;
		float centerOffset = 0;
		float outerOffset = 1;
		
		// Subtracting scroll from every v coordinate slides the texture across the band as elapsed
		// grows.
		float scroll = elapsed;
		
		
		GL11.glBegin(GL11.GL_QUAD_STRIP);
		for (float ray = 0; ray < segments; ray += 1f) {

			float radians = segmentArc * ray;
			float radians2 = segmentArc * (ray + 1f);
			
			// The ray adds the ship's facing because it is cast in world space, while the vertices
			// are placed in the rotated local frame. It is pushed 100000 units out and offset by
			// the ship's location before the border distance is measured.
			Vector2f ray1 = Utils.unitVector(radians * Utils.DEGREES_PER_RADIAN + ship.getFacing());
			ray1.scale(100000);
			Vector2f.add(ray1, ship.getLocation(), ray1);
			
			float borderDist = CombatAIUtils.findBorderDistance(ray1, ship, false);
			// The cap keeps the inner edge at least half the border distance from the centre: with
			// yOver 20 and borderDist 30, innerWidth is 15.
			float innerWidth = Math.min(yOver, borderDist * 0.5f);
			
			float cos = (float) Math.cos(radians);
			float sin = (float) Math.sin(radians);
			float innerX = (cos * (borderDist - innerWidth));
			float innerY = (sin * (borderDist - innerWidth));
			
			float centerX = (cos * borderDist);
			float centerY = (sin * borderDist);
			
			float outerX = (cos * (borderDist + bandWidth));
			float outerY = (sin * (borderDist + bandWidth));
			
			
			cos = (float) Math.cos(radians2);
			sin = (float) Math.sin(radians2);
			float innerX2 = (cos * (borderDist - innerWidth));
			float innerY2 = (sin * (borderDist - innerWidth));
			
			float centerX2 = (cos * borderDist);
			float centerY2 = (sin * borderDist);
			

			float outerX2 = (cos * (borderDist + bandWidth));
			float outerY2 = (sin * (borderDist + bandWidth));
			
			
			// Inner and outer vertices get zero alpha and border vertices full alpha, so the band
			// is brightest on the outline and fades on both sides.
			GL11.glColor4ub((byte)color.getRed(), (byte)color.getGreen(), (byte)color.getBlue(), 
					(byte) (color.getAlpha() * 0f));
			// Each segment emits inner, border and outer vertex pairs spanning its start and end
			// angles, and u advances by texChange.
			GL11.glTexCoord2f(textureOffset, innerOffset - scroll);
			GL11.glVertex2f(innerX, innerY);
			
			GL11.glTexCoord2f(textureOffset + texChange, innerOffset - scroll);
			GL11.glVertex2f(innerX2, innerY2);
			
			GL11.glColor4ub((byte)color.getRed(), (byte)color.getGreen(), (byte)color.getBlue(), 
					(byte) (color.getAlpha() * alpha));
			GL11.glTexCoord2f(textureOffset, centerOffset - scroll);
			GL11.glVertex2f(centerX, centerY);
			
			GL11.glTexCoord2f(textureOffset + texChange, centerOffset - scroll);
			GL11.glVertex2f(centerX2, centerY2);
			
			
			GL11.glColor4ub((byte)color.getRed(), (byte)color.getGreen(), (byte)color.getBlue(), 
					(byte) (color.getAlpha() * 0f));
			GL11.glTexCoord2f(textureOffset, outerOffset - scroll);
			GL11.glVertex2f(outerX, outerY);
			
			GL11.glTexCoord2f(textureOffset + texChange, outerOffset - scroll);
			GL11.glVertex2f(outerX2, outerY2);
			
			textureOffset += texChange;
		}
		GL11.glEnd();
		
		
		
		GL11.glPopMatrix();
		
		if (wireframe) {
			GL11.glPolygonMode(GL11.GL_FRONT_AND_BACK, GL11.GL_FILL);
		}
    }
}
