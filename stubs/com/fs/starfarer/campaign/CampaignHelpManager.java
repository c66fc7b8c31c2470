/*
 * Stand-in for the engine's CampaignHelpManager, outside this fragment: whether campaign help
 * pop-ups are on.
 */
package com.fs.starfarer.campaign;

import com.fs.util.DoNotObfuscate;

public class CampaignHelpManager implements DoNotObfuscate {
	private boolean enabled = true;

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public enum HelpDialogStatus {
	}
}
