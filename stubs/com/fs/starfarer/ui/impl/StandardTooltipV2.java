/*
 * Stand-in for the UI framework's tooltip: a panel of paragraphs, filled when it is shown, after
 * the before-showing hook has run.
 */
package com.fs.starfarer.ui.impl;

import com.fs.starfarer.title.TitleInput.InputHelper.MouseButton;
import com.fs.starfarer.ui.TextLabel;
import com.fs.starfarer.ui.UIPanel;

import java.util.ArrayList;
import java.util.List;

public class StandardTooltipV2 extends UIPanel {

	public interface TooltipTextProvider {
		String getTooltipText(String text);
		void applyHighlights(TextLabel title);
		void afterRender(TextLabel title);
		MouseButton getShortcut();
	}

	protected float width;
	private Runnable beforeShowing;
	private List<String> paras = new ArrayList<String>();
	private List<String> initialParas = new ArrayList<String>();

	public StandardTooltipV2(float width) {
		this.width = width;
	}

	public void setBeforeShowing(Runnable beforeShowing) {
		this.beforeShowing = beforeShowing;
	}

	public void addPara(String text, float pad) {
		paras.add(text);
	}

	public List<String> getParas() {
		return paras;
	}

	/**
	 * Runs the hook and fills the tooltip afresh.
	 */
	public void show() {
		if (beforeShowing != null) beforeShowing.run();
		paras.clear();
		paras.addAll(initialParas);
		create();
	}

	protected void create() {
	}

	/**
	 * Paragraphs set at construction, kept across showings.
	 */
	protected void addInitialPara(String text) {
		initialParas.add(text);
	}
}
