/*
 * Shows how far a long save, load or new game has got: the text and the percentage (0 to 100)
 * last reported, drawn as a bar across the middle of the screen when a Display exists, and logged.
 * CampaignGameManager calls update, the progress streams setProgress; both do the same.
 */
package com.fs.starfarer.campaign.save;

import org.apache.log4j.Logger;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.GL11;

public class ProgressDisplay {
	private static Logger log = Logger.getLogger(ProgressDisplay.class);

	private String text;
	private float progress;

	public void update(String text, float progress) {
		setProgress(text, progress);
	}

	public void setProgress(String text, float progress) {
		this.text = text;
		this.progress = progress;
		log.info(text + " " + (int) progress + "%");
		if (Display.isCreated()) {
			draw();
		}
	}

	private void draw() {
		float w = Display.getWidth();
		float h = Display.getHeight();
		float barW = w / 2f;
		float x = (w - barW) / 2f;
		float y = h / 2f - 5f;
		float fill = barW * Math.max(0f, Math.min(100f, progress)) / 100f;

		GL11.glViewport(0, 0, (int) w, (int) h);
		GL11.glMatrixMode(GL11.GL_PROJECTION);
		GL11.glLoadIdentity();
		GL11.glOrtho(0, w, 0, h, -1, 1);
		GL11.glMatrixMode(GL11.GL_MODELVIEW);
		GL11.glLoadIdentity();
		GL11.glClearColor(0, 0, 0, 1);
		GL11.glClear(GL11.GL_COLOR_BUFFER_BIT);
		GL11.glDisable(GL11.GL_TEXTURE_2D);
		GL11.glColor4f(0.3f, 0.8f, 1f, 1f);
		GL11.glBegin(GL11.GL_LINE_LOOP);
		GL11.glVertex2f(x, y);
		GL11.glVertex2f(x + barW, y);
		GL11.glVertex2f(x + barW, y + 10f);
		GL11.glVertex2f(x, y + 10f);
		GL11.glEnd();
		GL11.glBegin(GL11.GL_QUADS);
		GL11.glVertex2f(x, y);
		GL11.glVertex2f(x + fill, y);
		GL11.glVertex2f(x + fill, y + 10f);
		GL11.glVertex2f(x, y + 10f);
		GL11.glEnd();
		Display.update();
	}
}
