/*
 * Stand-in for the engine's Person, outside this fragment: plain state with the fields that the
 * campaign save serializer names, the person's skills, and the members the fragment calls.
 */
package com.fs.starfarer.rpg;

import com.fs.starfarer.api.characters.FullName;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.campaign.CharacterStats;
import com.fs.util.DoNotObfuscate;

import java.util.Map;

public class Person implements PersonAPI, DoNotObfuscate {
	protected String personalityId;
	protected Object portraitSprite;
	protected String rankId;
	protected String postId;
	protected int wantsToContactReasonsCount;
	protected float contactWeight;
	protected String factionId;
	protected boolean advanced;
	protected String id;
	protected Map memory;
	protected Object relToPlayer;
	protected Object fleet;
	protected Object importance;
	protected FullName name;

	private CharacterStats stats = new CharacterStats();

	public void setFaction(String factionId) {
		this.factionId = factionId;
	}

	public CharacterStats getStats() {
		return stats;
	}
}
