/*
 * Stand-in for the campaign UI's minimap: the panel holding the star markers, its config and the
 * delegate told of a selected star.
 */
package com.fs.starfarer.campaign.ui.minimap;

import com.fs.starfarer.campaign.CampaignPlanet;
import com.fs.starfarer.ui.UIPanel;

public class Minimap extends UIPanel {

	public static class Config {
		public boolean showTooltips = true;
		public boolean selectable = false;
		public float starSizeMin = 6f;
		public float starSizeFactor = 6f;
	}

	public interface Delegate {
		void selectStar(CampaignPlanet star);
	}

	private Config config;
	private Delegate delegate;

	public Minimap(Config config, Delegate delegate) {
		this.config = config;
		this.delegate = delegate;
	}

	public Config getConfig() {
		return config;
	}

	public Delegate getDelegate() {
		return delegate;
	}
}
