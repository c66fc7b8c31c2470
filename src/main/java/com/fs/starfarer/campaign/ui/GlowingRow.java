/*
 * Table row that builds its cells lazily on first render and brightens chosen labels and images
 * while the row glows. render rebuilds the cells from the header and calls the subclass's
 * createRow once, then sets created; until then advance and processInput do nothing. renderImpl
 * applies the glow in layers: an additive tint on registered labels, an optional quad in the glow
 * color drawn under the content, and additive redraws of registered images over it.
 */
package com.fs.starfarer.campaign.ui;

import com.fs.graphics.util.ColorUtil;
import com.fs.starfarer.renderers.QuadRenderer;
import com.fs.starfarer.ui.Bounds;
import com.fs.starfarer.ui.ImageWidget;
import com.fs.starfarer.ui.TextLabel;
import com.fs.starfarer.util.InputTypes.InputEventList;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

public abstract class GlowingRow extends TableRow {
	
	private List<TextLabel> glowLabels = new ArrayList<TextLabel>();
	private List<ImageWidget> glowImages = new ArrayList<ImageWidget>();
	
	protected boolean created = false;
	

	public GlowingRow(TableHeader header, Object data) {
		super(header, data);
	}
	
	@Override
	public void sizeChanged(float newWidth, float newHeight) {
		super.sizeChanged(newWidth, newHeight);
	}
	
	public void clearLabelsAndImages() {
		glowLabels.clear();
		glowImages.clear();
	}
	
	public void addGlowingLabel(TextLabel widget) {
		if (widget == null) return;
		glowLabels.add(widget);
	}

	public void addGlowingImage(ImageWidget widget) {
		glowImages.add(widget);
	}
	
	protected abstract void createRow();

	protected Color getGlowColor() {
		// Uses the header's dark color unless a subclass overrides it.
		return header.getDark();
	}

	public void advance(float amount) {
		if (!created) return;
		super.advance(amount);
	}

	public void processInput(InputEventList events) {
		if (!created) return;
		super.processInput(events);
	}

	public void render(float alpha) {
		// Order matters: initCells recreates one cell per header column, and the glow lists are
		// emptied before createRow fills the cells and registers glowing widgets again.
		if (!created) {
			clearChildren();
			initCells();
			clearLabelsAndImages();
			createRow();
			created = true;
		}	
		super.render(alpha);
	}
	
	protected boolean renderQuadHighlight = true;
	public boolean isRenderQuadHighlight() {
		return renderQuadHighlight;
	}

	public void setRenderQuadHighlight(boolean renderQuadHighlight) {
		this.renderQuadHighlight = renderQuadHighlight;
	}

	@Override
	protected void renderImpl(float alpha) {
		if (glowAmount > 0) {
			// The label tint is white at a third of the glow, e.g. glow 0.6 gives alpha 0.2; zero
			// glow clears the tint so labels do not stay lit.
			Color gc = ColorUtil.withAlpha(Color.white, glowAmount * 0.33f);
			for (TextLabel label : glowLabels) {
				label.setAdditiveColor(gc);
			}
		} else {
			for (TextLabel label : glowLabels) {
				label.setAdditiveColor(null);
			}
		}
		
		if (glowAmount > 0 && renderQuadHighlight) {
			Color glowColor = getGlowColor();
			Bounds pos = getPosition();
			QuadRenderer.renderQuad(pos.getX(), pos.getY(), pos.getWidth(), pos.getHeight(), 
					glowColor, alpha * glowAmount, true);
		}
		
		super.renderImpl(alpha);
		
		// Images are redrawn after the normal content with additive blend, then set back to normal
		// blend for their regular draw.
		if (glowAmount > 0) {
			for (ImageWidget img : glowImages) {
				img.getSprite().setAdditiveBlend();
				img.render(alpha * glowAmount * 0.33f);
				img.getSprite().setNormalBlend();
			}
		}
	}
	
	
}
