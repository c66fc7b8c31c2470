/*
 * Shows how far a long save or load has got: the text and the percentage (0 to 100) last
 * reported by the progress streams.
 */
package com.fs.starfarer.campaign.save;

public class ProgressDisplay {
	private String text;
	private float progress;

	public void setProgress(String text, float progress) {
		this.text = text;
		this.progress = progress;
	}
}
