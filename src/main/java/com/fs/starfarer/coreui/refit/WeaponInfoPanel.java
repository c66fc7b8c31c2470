/*
 * Draws one weapon entry in a list: a tinted background, the weapon sprite over its mount
 * indicator, and labels for name, description, damage type and ordnance cost. All labels are built
 * once in the constructor from the spec, and only setWeaponCount rebuilds the name. After drawing,
 * render passes the same arguments to an optional listener so that its content lands on top.
 */
package com.fs.starfarer.coreui.refit;

import com.fs.graphics.text.TextLabel;
import com.fs.graphics.text.FontLoader;
import com.fs.graphics.util.ColorUtil;
import com.fs.starfarer.GlobalColors;
import com.fs.starfarer.api.loading.Description;
import com.fs.starfarer.campaign.CharacterStats;
import com.fs.starfarer.combat.entities.ship.WeaponStats;
import com.fs.starfarer.loading.SpecStore;
import com.fs.starfarer.loading.specs.BaseWeaponSpec;
import com.fs.starfarer.renderers.MountRenderer;
import com.fs.starfarer.renderers.BoxRenderer;
import com.fs.starfarer.ui.Bounds;
import com.fs.starfarer.ui.ItemListModel;
import com.fs.starfarer.ui.ListPanel;
import com.fs.starfarer.ui.sprite.WeaponSprite;

import java.awt.Color;

import org.lwjgl.opengl.GL11;

public class WeaponInfoPanel implements ListPanel.PanelRenderer {
	public interface RenderListener extends ListPanel.PanelRenderer {
		
	}

	/**
	 * Optional; it can be given at construction or later through setListener, and null skips the
	 * extra render.
	 */
	private RenderListener listener = null;
	
	private final BaseWeaponSpec spec;
	private WeaponSprite weaponSprite;
	private MountRenderer mountIndicator;
	private TextLabel nameLabel;
	private TextLabel costLabel;
	private TextLabel descriptionLabel;
	private TextLabel damageLabel;
	private TextLabel bonusLabel;
	private String titleFont = "graphics/fonts/orbitron12condensed.fnt";
	private String smallFont = "graphics/fonts/orbitron12condensed.fnt";
	private String costFont = "graphics/fonts/orbitron20aa.fnt";
	
	private float labelOffset;
	private float iconSize;
	private static Color dimColor = new Color(125, 125, 125, 255);
	
	public WeaponInfoPanel(CharacterStats stats, WeaponStats weaponStats, BaseWeaponSpec spec, RenderListener listener) {
		this.spec = spec;
		this.listener = listener;
		
		// Line height of the small font, used to stack the description exactly one line above the
		// damage label.
		labelOffset = FontLoader.getFont(smallFont).getLineHeight();
		weaponSprite = new WeaponSprite(spec, null, Color.white, true);
		
		iconSize = 54;
		mountIndicator = new MountRenderer(spec.getMountType(), spec.getSize(), iconSize / 2f, 3);
		
		Color color = Color.white;
		nameLabel = createLabel(spec.getWeaponName(), titleFont, color);
		// The cost is cut to an int before display, so a cost of 7.9 shows as 7.
		costLabel = createLabel(String.valueOf((int) spec.getOrdnancePointCost(stats, weaponStats)), costFont, color);
		descriptionLabel = createLabel(SpecStore.getDescription(spec.getWeaponId(), Description.Type.WEAPON).getText2(), smallFont, color);
		damageLabel = createLabel(spec.getDamageType().getDisplayName(), smallFont, color);
		bonusLabel = createLabel("0", smallFont, color);
	}

	
	
	public void setWeaponCount(int count) {
		Color color = Color.white;
		// Replaces only the name label; a count of 3 shows the weapon name followed by " x3". The
		// cost and the other labels keep their constructor values.
		nameLabel = createLabel(spec.getWeaponName() + " x" + count, titleFont, color);
	}
	
	private TextLabel createLabel(String text, String font, Color color) {
		TextLabel result = new TextLabel(text, font);
		result.setColor(color);
		result.setShadow(false);
		return result;
	}
	
	@Override
	public void render(Bounds bounds, float alpha, float fadeAmount, boolean expanded, boolean task, ItemListModel.Item context) {
		float x = bounds.getX();
		float y = bounds.getY();
		float width = bounds.getWidth();
		float height = bounds.getHeight();
		float cX = bounds.getCenterX();
		float cY = bounds.getCenterY();
		float pad = 3f;
		// With iconSize 54 and pad 3, the icon centre sits 30 units in from the left and bottom
		// edges.
		float iX = x + iconSize/2f + pad;
		float iY = y + iconSize/2f + pad;
		
		if (expanded) {
			Color baseColor = ColorUtil.withAlpha(GlobalColors.selectedColor, 0.2f);
			BoxRenderer.fill(bounds, baseColor, alpha);
		} else {
			// Unexpanded rows go from alpha 0.10 at rest to 0.35 at full fade; expanded rows use a
			// fixed 0.2 instead.
			Color baseColor = ColorUtil.withAlpha(GlobalColors.hoverColor, 0.10f + 0.25f * fadeAmount);
			BoxRenderer.fill(bounds, baseColor, alpha);
		}
		
		// Normal alpha blending is restored every frame because the glow pass below leaves the
		// sprite on additive blending.
		weaponSprite.setBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
		weaponSprite.setColor(Color.white);
		
		// The mount indicator is drawn first so the sprite, rotated -45 degrees, sits over it at
		// the same centre.
		mountIndicator.render(iX, iY, alpha);
		
		weaponSprite.renderAtAngle(iX, iY, -45, alpha);
		
		nameLabel.setAlpha(alpha);
		nameLabel.renderCentered(cX, y + height - pad);
		
		descriptionLabel.setAlpha(alpha);
		// The damage label sits level with the icon centre, and the description sits labelOffset
		// above it; both start just right of the icon.
		descriptionLabel.render(x + iconSize + 2 * pad, y + pad + iconSize/2f + labelOffset);
		
		damageLabel.setAlpha(alpha);
		damageLabel.render(x + iconSize + 2 * pad, y + pad + iconSize/2f);
		
		costLabel.setAlpha(alpha);
		// The cost goes in the bottom-right corner, mirroring the name centred along the top edge.
		costLabel.renderRightAligned(x + width - pad, y + pad);
		
		// additive glow over the sprite while highlighted
		if (fadeAmount > 0f) {
			weaponSprite.setBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE);
			// The sprite is drawn a second time additively, with strength scaling with fadeAmount
			// up to 0.66 of the base value.
			weaponSprite.renderAtAngle(iX, iY, -45, alpha * fadeAmount * 0.66f);
		}
		
		if (listener != null) {
			// Called last so that whatever the listener draws appears over the whole panel.
			listener.render(bounds, alpha, fadeAmount, expanded, task, context);
		}
	}
	
	public void setListener(RenderListener listener) {
		this.listener = listener;
	}



	public BaseWeaponSpec getWeaponSpec() {
		return spec;
	}
}
