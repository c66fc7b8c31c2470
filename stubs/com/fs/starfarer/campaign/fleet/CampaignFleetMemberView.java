/*
 * Stand-in for the engine's CampaignFleetMemberView, outside this fragment: plain state with the
 * fields that the campaign save serializer names.
 */
package com.fs.starfarer.campaign.fleet;

import com.fs.graphics.util.Fader;
import java.awt.Color;
import java.util.List;
import org.lwjgl.util.vector.Vector2f;

public class CampaignFleetMemberView {
	protected Object fleet;
	protected Object member;
	protected Fader fader;
	protected Vector2f originLoc;
	protected float originFacing;
	protected Vector2f desiredOffset;
	protected float turnRate;
	protected float maxTurnRate;
	protected float moveSpeed;
	protected Object movementModule;
	protected float scaleMult;
	protected Object engineGlow;
	protected int shipSizeOrdinal;
	protected Object formation;
	protected List desiredFighterOffsets;
	protected Object fighterMovement;
	protected Object facingModule;
	protected float facing;
	protected Fader jitterFader;
	protected int jitterCopies;
	protected float maxJitterRange;
	protected Color jitterColor;
	protected Object jr;
	protected Color engineColor;
	protected float engineWidthMult;
	protected float engineHeightMult;
	protected Color engineGlowColor;
	protected float engineGlowSizeMult;
	protected Color contrailColor;
	protected float contrailWidthMult;
	protected float contrailDurMult;
	protected Color glowColor;
	protected Color windEffectColor;
	protected float windEffectDirX;
	protected float windEffectDirY;
	protected float prevAngle;
	protected Vector2f zero;
	protected boolean offsetOverridden;
	protected boolean useLight;
	protected float extraAlphaMult;
	protected Vector2f windOffset;
}
