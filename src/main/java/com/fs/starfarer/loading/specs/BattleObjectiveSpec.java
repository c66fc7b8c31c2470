/*
 * Battle objective data read from a JSON object: display name, icon, sprite and scale, capture
 * time, a battle-size bonus fraction and an effect class name. The id is fixed at construction,
 * and every other field has a setter. All seven keys are required; org.json's getters throw
 * JSONException when any is missing. createEffect turns the stored class name into a new effect
 * object through ScriptStore on every call.
 */
package com.fs.starfarer.loading.specs;

import com.fs.starfarer.api.combat.BattleObjectiveEffect;
import com.fs.starfarer.loading.scripts.ScriptStore;

import org.json.JSONException;
import org.json.JSONObject;

public class BattleObjectiveSpec {

	private final String id;
	private String name;
	private String icon;
	private String sprite;
	private float spriteScale;
	private float captureTime;
	private float battleSizeFractionBonus;
	
	private String effectClass;
	
	public BattleObjectiveSpec(String id, JSONObject json) throws JSONException {
		this.id = id;
		name = json.getString("name");
		icon = json.getString("icon");
		sprite = json.getString("sprite");
		spriteScale = (float) json.getDouble("spriteScale");
		captureTime = (float) json.getDouble("captureTime");
		battleSizeFractionBonus = (float) json.getDouble("battleSizeFractionBonus");
		
		effectClass = json.getString("effectClass");
	}	
	
	public float getBattleSizeFractionBonus() {
		return battleSizeFractionBonus;
	}

	public void setBattleSizeFractionBonus(float battleSizeFractionBonus) {
		this.battleSizeFractionBonus = battleSizeFractionBonus;
	}

	public String getId() {
		return id;
	}
	
	public float getCaptureTime() {
		return captureTime;
	}

	public void setCaptureTime(float captureTime) {
		this.captureTime = captureTime;
	}

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getIcon() {
		return icon;
	}
	public void setIcon(String icon) {
		this.icon = icon;
	}
	public String getSprite() {
		return sprite;
	}
	public void setSprite(String sprite) {
		this.sprite = sprite;
	}
	public float getSpriteScale() {
		return spriteScale;
	}

	public void setSpriteScale(float spriteScale) {
		this.spriteScale = spriteScale;
	}

	public String getEffectClass() {
		return effectClass;
	}

	public void setEffectClass(String effectClass) {
		this.effectClass = effectClass;
	}

	public BattleObjectiveEffect createEffect() {
		// The constructor always fills effectClass from JSON, so null occurs only after
		// setEffectClass(null).
		if (effectClass == null) return null;
		// Each call creates a new instance. The cast throws ClassCastException if the named class
		// is not a BattleObjectiveEffect.
		return (BattleObjectiveEffect) ScriptStore.newInstance(effectClass);
	}
	
}
