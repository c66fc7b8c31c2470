/*
 * Stand-in for the UI framework's button: a panel drawn by its renderer, that on a left click
 * inside it tells its listener (with its custom data). Its sounds, shortcut and quick mode are
 * held as set.
 */
package com.fs.starfarer.ui;

import com.fs.starfarer.title.TitleInput.InputHelper.MouseButton;
import com.fs.starfarer.util.InputTypes.InputEvent;
import com.fs.starfarer.util.InputTypes.InputEventList;

public class Button extends Panels.HighlightPanel {

	public interface PanelRenderer {
		void render(Bounds position, float alpha, float glow, boolean active, boolean isFocused,
				RenderContext.Params params);
	}

	private PanelRenderer renderer;
	private ActionListener listener;
	private Object customData;
	private boolean checked = false;
	private MouseButton shortcut;
	private boolean quickMode = false;
	private String buttonPressedSound = "ui_button_pressed";
	private String buttonDisabledPressedSound = "ui_button_disabled_pressed";
	private String mouseOverSound = "ui_button_mouseover";

	public Button(PanelRenderer renderer, ActionListener listener) {
		this.renderer = renderer;
		this.listener = listener;
	}

	public PanelRenderer getRenderer() {
		return renderer;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public Object getCustomData() {
		return customData;
	}

	public void setCustomData(Object customData) {
		this.customData = customData;
	}

	public MouseButton getShortcut() {
		return shortcut;
	}

	public void setShortcut(MouseButton shortcut, boolean showInTooltip) {
		this.shortcut = shortcut;
	}

	public boolean isQuickMode() {
		return quickMode;
	}

	public void setQuickMode(boolean quickMode) {
		this.quickMode = quickMode;
	}

	public String getButtonPressedSound() {
		return buttonPressedSound;
	}

	public void setButtonPressedSound(String sound) {
		this.buttonPressedSound = sound;
	}

	public void setButtonDisabledPressedSound(String sound) {
		this.buttonDisabledPressedSound = sound;
	}

	public void setMouseOverSound(String sound) {
		this.mouseOverSound = sound;
	}

	/**
	 * What a click does besides telling the listener; a checkbox toggles here.
	 */
	protected void clicked() {
	}

	@Override
	protected void processInputImpl(InputEventList events) {
		super.processInputImpl(events);
		for (InputEvent event : events) {
			if (event.isConsumed() || !event.isLMBDownEvent() || !getPosition().containsEvent(event)) continue;
			event.consume();
			if (isDisabled) continue;
			clicked();
			if (listener != null) listener.actionPerformed(customData, this);
		}
	}

	@Override
	protected void renderImpl(float alpha) {
		if (renderer != null) renderer.render(getPosition(), alpha, glowAmount, checked, false, null);
		super.renderImpl(alpha);
	}
}
