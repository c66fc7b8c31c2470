/*
 * Abstract player-faction panel that shows a table of items, supplied by a subclass, above a
 * scrollable tag panel. It has buttons to select, unselect or clear the prioritized items, plus a
 * checkbox for auto-enabling items when they are learned. The constructor only captures the mode
 * and the faction colours; createUI must be called afterwards to build the widgets, lay them out
 * and attach the row tooltips through updateTable. Clicks come back through actionPerformed and
 * are routed to the abstract hooks, and advanceImpl keeps the clear-all label showing the current
 * priority count.
 */
package com.fs.starfarer.campaign.command;

import com.fs.starfarer.api.impl.campaign.DebugFlags;
import com.fs.starfarer.api.ui.Alignment;
import com.fs.starfarer.api.ui.CutStyle;
import com.fs.starfarer.campaign.CampaignEngine;
import com.fs.starfarer.campaign.Faction;
import com.fs.starfarer.campaign.ui.TableRow;
import com.fs.starfarer.campaign.ui.UITable;
import com.fs.starfarer.title.TitleInput.InputHelper;
import com.fs.starfarer.ui.ActionListener;
import com.fs.starfarer.ui.Button;
import com.fs.starfarer.ui.ButtonRenderer;
import com.fs.starfarer.ui.Checkbox;
import com.fs.starfarer.ui.ScrollPanel;
import com.fs.starfarer.ui.TextLabel;
import com.fs.starfarer.ui.UIPanel;
import com.fs.starfarer.ui.WidgetFactory;
import com.fs.starfarer.ui.impl.StandardTooltipV2Expandable;

import java.awt.Color;

public abstract class PriorityPanel extends UIPanel implements ActionListener {

	/**
	 * These label words are static, so every instance shares them; createUI reassigns them, and
	 * any label built afterwards, including the per-frame relabel, reads whatever value was set
	 * last.
	 */
	public static String DISABLE = "Unselect";
	public static String ENABLE = "Select";
	public static String ENABLED = "Prioritized";
	public static String ENABLED_COL = "Prioritized?";

	/**
	 * These colours are taken once from the player faction in the constructor, so an existing
	 * panel does not pick up later changes to the faction's UI colours.
	 */
	protected Color color, dark, grid, bright;
	protected Faction faction;
	
	protected UITable table;
	protected TagPanel tags;
	protected Button selectAll, unselectAll;
	protected Button unselectAllReally;
	protected Button autoEnable;
	/**
	 * Chooses between the selection layout, with visible buttons and toggle tooltips, and the
	 * production layout, with hidden buttons and add/remove tooltips.
	 */
	protected Mode mode;
	/**
	 * Only the production tooltips read this, and they check it for null before asking whether
	 * picker mode is on.
	 */
	protected CustomProductionPanel prodPanel;
	
	public static enum Mode {
		DOCTRINE,
		PRODUCTION,
	}
	
	public PriorityPanel(Mode mode, CustomProductionPanel prodPanel) {
		this.mode = mode;
		this.prodPanel = prodPanel;
		faction = CampaignEngine.getInstance().getPlayerFaction();
		color = faction.getBaseUIColor();
		dark = faction.getDarkUIColor();
		grid = faction.getGridUIColor();
		bright = faction.getBrightUIColor();
	}
	
	/**
	 * The table and tag panel must exist first, because the layout below measures and positions
	 * the other widgets against them.
	 */
	public void createUI() {
		table = createTable();
		tags = createTags();
		
		ENABLE = "Prioritize";
		DISABLE = "Deprioritize";
		
		// These are the values in effect when the buttons, the checkbox text and its measured
		// width are built below.
		ENABLE = "Select";
		DISABLE = "Unselect";
		
		selectAll = WidgetFactory.createButton(ENABLE + " all matching", "graphics/fonts/orbitron12condensed.fnt", dark, color, Alignment.MID, CutStyle.ALL, this);
		unselectAll = WidgetFactory.createButton(DISABLE + " all matching", "graphics/fonts/orbitron12condensed.fnt", dark, color, Alignment.MID, CutStyle.ALL, this);
		unselectAllReally = WidgetFactory.createButton(DISABLE + " all", "graphics/fonts/orbitron12condensed.fnt", dark, color, Alignment.MID, CutStyle.ALL, this);
		selectAll.setShortcut(InputHelper.MouseButton.SELECT_ALL, true);
		
		String font = "graphics/fonts/orbitron12condensed.fnt";
		autoEnable = WidgetFactory.createCheckbox(getAutoEnableText(), font, Checkbox.Size.SMALL, color, bright, this);
		autoEnable.setChecked(isAutoEnableSet());

		float pad = 10f;
		float padSmall = 3f;
		float sidePad = 200f;
		float h = 20f;
		add(table).inTL(0, 0);
		float autoEnableWidth = TextLabel.create(getAutoEnableText(), font).getWidth() + 30;
		add(selectAll).setSize(sidePad, h).belowLeft(table, pad).setXAlignOffset(10);
		add(unselectAll).setSize(sidePad, h).rightOfTop(selectAll, padSmall);
		add(unselectAllReally).setSize(sidePad, h).rightOfTop(unselectAll, padSmall);
		add(autoEnable).setSize(autoEnableWidth, h).rightOfTop(unselectAllReally, pad);
		
		// The tag area gets whatever height is left under the table, the button row and the gaps.
		// For example, a 600-high panel with a 300-high table and 20-high buttons leaves 600 - 300
		// - 10 - 20 - 15 = 255.
		float tagsHeight = getHeight() - table.getHeight() - pad - selectAll.getHeight() - pad * 1.5f;
		
		ScrollPanel scroll = new ScrollPanel();
		float tagsBottomPad = 10;
		scroll.setContentSize(tags.getWidth(), tags.getHeight() + tagsBottomPad);
		// The scroll width follows its content container, and the extra 4 gives a little room
		// beyond the computed height.
		scroll.setSize(scroll.getContentContainer().getWidth(), tagsHeight + 4);
		scroll.setMaxShadowHeight(15);
		add(scroll).belowLeft(selectAll, pad * 1.5f);
		scroll.add(tags).inTL(0, 0);
		
		if (mode == Mode.PRODUCTION) {
			// the selection buttons stay in place but are hidden in production mode
			selectAll.setOpacity(0f);
			unselectAll.setOpacity(0f);
			unselectAllReally.setOpacity(0f);
			// Only the opacity changes, so the buttons still take up their row, and the scroll
			// area below them is shifted by a further 10.
			float pad2 = 10f;
			scroll.getPosition().setYAlignOffset(pad2);
		}
		// This runs last because the tooltips it attaches need the rows the table already holds.
		updateTable();
	}
	
	protected abstract int getNumPriority();
	protected abstract void unselectAllReally();
	protected abstract void unselectAll();
	protected abstract void selectAll();
	protected abstract void autoEnableSet(boolean checked);

	protected abstract boolean isAutoEnableSet();

	protected abstract String getAutoEnableSubject();
	/**
	 * With ENABLE as "Select" and a subject of "ships", this gives "Auto-select ships when
	 * learned".
	 */
	protected String getAutoEnableText() {
		return "Auto-" + ENABLE.toLowerCase() + " " + getAutoEnableSubject() + " when learned";
	}
	
	@Override
	protected void renderImpl(float alphaMult) {
		super.renderImpl(alphaMult);
	}

	@Override
	protected void advanceImpl(float amount) {
		// The clear-all label is rewritten every frame so the count stays current; with DISABLE as
		// "Unselect" and three prioritized items it reads "Unselect all  (3)".
		super.advanceImpl(amount);
		((ButtonRenderer)unselectAllReally.getRenderer()).getLabel().setText(DISABLE + " all" + "  (" + getNumPriority() + ")");
	}


	/**
	 * Dispatches on the identity of the source widget; the data argument is ignored, and clicks
	 * from any other widget do nothing.
	 */
	public void actionPerformed(Object data, Object source) {
		if (source == selectAll) {
			selectAll();
		} else if (source == unselectAll) {
			unselectAll();
		} else if (source == unselectAllReally) {
			unselectAllReally();
		} else if (source == autoEnable) {
			// Reads the checkbox state after the click has changed it and hands that state to the
			// subclass.
			boolean checked = autoEnable.isChecked();
			autoEnableSet(checked);
		} 
	}

	@SuppressWarnings("serial")
	protected void updateTable() {
		for (TableRow row : table.getRows()) {
			if (mode == Mode.PRODUCTION) {
				StandardTooltipV2Expandable.addTooltipBelowRight(row.getButton(), new StandardTooltipV2Expandable(300, false) {
						@Override
						public void createImpl(boolean isExpanded) {
							// Only ship blueprint browsers explain outfitting costs; when weapons
							// have a cost, the wording then depends on whether the production
							// panel is in picker mode.
							if (PriorityPanel.this instanceof ShipBlueprintBrowser) {
								
								if (DebugFlags.WEAPONS_HAVE_COST) {
									// The spacing starts at zero so the first paragraph sits flush
									// at the top, then becomes 10 so the paragraphs after it are
									// spaced apart.
									float pad = 0;
									if (prodPanel != null && prodPanel.isPickerMode()) {
										addPara("Ship will not be outfitted with weapons and fighters.", pad);
										pad = 10f;
									} else {
										addPara("Production cost does not include outfitting the ship with weapons and fighters - " +
												"the cost for those is charged separately when the ships are delivered, and does not " +
												"count against the monthly production capacity.", pad);
										pad = 10f;
										addPara("Uses the best ship production quality from your colonies, and assumes a maximum " +
												"\"ship quality\" doctrine setting.", pad);
									}
									addPara("Left-click to add, right-click to remove.", pad);
								} else {
									addPara("Production cost includes outfitting the ship with weapons and fighters. Uses the best " + 
											"ship production quality from your colonies, and assumes a maximum \"ship quality\" doctrine setting.", 0);
								}
							} else {
								addPara("Left-click to add, right-click to remove.", 0f);
							}
							addPara("Click to add/remove one item, shift-click to add/remove " + CustomProductionPanel.SHIFT_CLICK_QUANTITY + " items, " +
									"control-click to add/remove maximum amount.", 10f);
							addPara("Mouse over icon for detail about the item.", 10f);
						}
					}
				);
				row.getButton().getTooltipLogic().setTooltipOffset(-TableLayout.ROW_HEIGHT - 10, 0, 0, 0);
			} else {
				StandardTooltipV2Expandable.addTooltipBelowRight(row.getButton(), new StandardTooltipV2Expandable(300, false) {
						@Override
						public void createImpl(boolean isExpanded) {
							addPara("Left-click to toggle whether the item is prioritized.", 0f);
							addPara("Mouse over icon for detail about the item.", 10f);
						}
					}
				);
				row.getButton().getTooltipLogic().setTooltipOffset(-TableLayout.ROW_HEIGHT - 10, 0, 0, 0);
			}
		}
	}

	protected abstract UITable createTable();
	protected abstract TagPanel createTags();

	
	public UITable getTable() {
		return table;
	}

	public TagPanel getTags() {
		return tags;
	}

	public Mode getMode() {
		return mode;
	}

	
}
