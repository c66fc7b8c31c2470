/*
 * Holds the data of one event report, set field by field through setters and read through the
 * ReportAPI getters, plus a set of string tags. The tag set is only allocated on the first addTag,
 * so every tag method first handles the case where it is still null.
 */
package com.fs.starfarer.loading;

import com.fs.starfarer.api.campaign.events.ReportAPI;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public class EventReport implements ReportAPI{

	private String eventType;
	private String eventStage;
	/**
	 * Stored as given; no range is checked here.
	 */
	private float probability;
	private RelationshipLevel relationship;
	private String channel;
	private String subject;
	private String summary;
	private String assessment;
	private String image;
	private String icon;
	private String sound;
	
	// created lazily; dropped again once the last tag is removed
	private Set<String> tags = null;
	
	public boolean hasTag(String tag) {
		if (tags == null) return false;
		return tags.contains(tag);
	}
	public void addTag(String tag) {
		if (tags == null) tags = new HashSet<String>();
		tags.add(tag);
	}
	public void removeTag(String tag) {
		if (tags == null) return;
		tags.remove(tag);
		if (tags.isEmpty()) tags = null;
	}
	/**
	 * With no set yet, a fresh empty list is returned, so adding to it changes nothing on the
	 * report. Otherwise the live set is returned and edits to it stick.
	 */
	public Collection<String> getTags() {
		if (tags == null) return new ArrayList<String>();
		return tags;
	}
	
	/**
	 * Empties the set but keeps it, unlike removeTag, which drops it to null once it becomes
	 * empty. hasTag and getTags behave the same either way.
	 */
	public void clearTags() {
		if (tags != null) tags.clear();
	}
	
	public enum RelationshipLevel {
		UNSET,
		SELF,
		NEUTRAL,
		FRIENDLY,
		HOSTILE,
	}

	public String getEventType() {
		return eventType;
	}

	public String getEventStage() {
		return eventStage;
	}

	public float getProbability() {
		return probability;
	}

	public RelationshipLevel getRelationship() {
		return relationship;
	}

	public String getChannel() {
		return channel;
	}

	public String getSubject() {
		return subject;
	}

	public String getSummary() {
		return summary;
	}

	public String getAssessment() {
		return assessment;
	}

	public String getImage() {
		return image;
	}

	public void setEventType(String eventType) {
		this.eventType = eventType;
	}

	public void setEventStage(String eventStage) {
		this.eventStage = eventStage;
	}

	public void setProbability(float probability) {
		this.probability = probability;
	}

	public void setRelationship(RelationshipLevel relationship) {
		this.relationship = relationship;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public void setAssessment(String assessment) {
		this.assessment = assessment;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getSound() {
		return sound;
	}

	public void setSound(String sound) {
		this.sound = sound;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}
	
	
}
