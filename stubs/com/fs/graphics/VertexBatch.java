/*
 * Stand-in for the renderer's vertex batch: a buffer of textured, coloured quads (x, y, u, v, r, g,
 * b, a per vertex, four vertices a quad) that its writers fill each frame; draw sends the quads
 * written since the last draw with the batch's texture and blend function, then empties the
 * buffer.
 */
package com.fs.graphics;

import java.nio.FloatBuffer;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;

public class VertexBatch {
	public static final int FLOATS_PER_VERTEX = 8;

	private Texture texture;
	private FloatBuffer buffer;
	private int blendSrc = GL11.GL_SRC_ALPHA;
	private int blendDest = GL11.GL_ONE_MINUS_SRC_ALPHA;

	public VertexBatch(Texture texture, int quads, boolean forceNoVBO) {
		this.texture = texture;
		buffer = BufferUtils.createFloatBuffer(quads * 4 * FLOATS_PER_VERTEX);
	}

	public FloatBuffer getBuffer() {
		return buffer;
	}

	public void setBlendFunc(int src, int dest) {
		blendSrc = src;
		blendDest = dest;
	}

	public void draw(float x, float y, float scale) {
		int vertices = buffer.position() / FLOATS_PER_VERTEX;
		GL11.glEnable(GL11.GL_TEXTURE_2D);
		texture.bind();
		GL11.glEnable(GL11.GL_BLEND);
		GL11.glBlendFunc(blendSrc, blendDest);
		GL11.glBegin(GL11.GL_QUADS);
		for (int i = 0; i < vertices; i++) {
			int o = i * FLOATS_PER_VERTEX;
			GL11.glColor4f(buffer.get(o + 4), buffer.get(o + 5), buffer.get(o + 6), buffer.get(o + 7));
			GL11.glTexCoord2f(buffer.get(o + 2), buffer.get(o + 3));
			GL11.glVertex2f(x + buffer.get(o) * scale, y + buffer.get(o + 1) * scale);
		}
		GL11.glEnd();
		GL11.glDisable(GL11.GL_TEXTURE_2D);
		buffer.clear();
	}

	public void dispose() {
		buffer.clear();
	}
}
