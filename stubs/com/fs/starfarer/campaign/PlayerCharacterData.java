/*
 * Stand-in for the engine's PlayerCharacterData, outside this fragment: the player's name,
 * portrait, person, unlocked abilities and memory.
 */
package com.fs.starfarer.campaign;

import com.fs.starfarer.api.campaign.CharacterDataAPI;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;
import com.fs.starfarer.campaign.rules.Memory;
import com.fs.starfarer.rpg.Person;
import com.fs.util.DoNotObfuscate;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Name and portrait are fixed at construction; ability ids keep their insertion order and drop
 * duplicates.
 */
public class PlayerCharacterData implements CharacterDataAPI, DoNotObfuscate {
	private String name;
	private String portraitName;
	private Person person = new Person();
	private Set<String> abilities = new LinkedHashSet<String>();
	private MemoryAPI memory = new Memory();

	public PlayerCharacterData(String name, String portraitName) {
		this.name = name;
		this.portraitName = portraitName;
	}

	public String getName() {
		return name;
	}

	public String getPortraitName() {
		return portraitName;
	}

	public Person getPerson() {
		return person;
	}

	public MemoryAPI getMemory() {
		return memory;
	}

	public void addAbility(String id) {
		abilities.add(id);
	}
}
