/*
 * Stand-in for the engine's CommMessage, outside this fragment: plain state with the fields that
 * the campaign save serializer names.
 */
package com.fs.starfarer.campaign.comms;

import java.awt.Color;
import java.util.List;
import java.util.Map;
import org.lwjgl.util.vector.Vector2f;

/**
 * Only protected fields and no methods, so the state is reached from this package, subclasses or
 * reflection.
 */
public class CommMessage {
	protected String type;
	protected String shortType;
	protected String sender;
	protected String sound;
	protected String subject;
	protected String note;
	protected Color noteColor;
	protected Object section1;
	protected Object section2;
	protected Object section3;
	protected String smallIcon;
	protected String image;
	protected String channel;
	protected String locationString;
	protected Object action;
	protected Map customData;
	protected String id;
	protected boolean addToIntelTab;
	protected long timeSent;
	protected long timeReceived;
	protected Object deliveredBy;
	protected String starSystemId;
	protected Vector2f locInHyper;
	protected List subjectHighlights;
	protected String tags;
	protected Color subjectColor;
	protected Object onDelivery;
	protected String marketId;
	protected List priceUpdates;
	protected Map customMap;
	protected boolean showInCampaignList;
	protected boolean centerMapOnEntity;

	public static class MessagePara {
		protected String heading;
		protected String body;
		protected Color headingColor;
		protected Color bodyColor;
	}

	public static class MessageSection {
		protected String title;
		protected String body;
		protected List highlights;
		protected List highlightColors;
	}
}
