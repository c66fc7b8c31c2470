/*
 * Wraps a Sprite whose texture can be pointed at another file. replaceTexture only records the
 * requested filename. The next update call then reloads the texture in place, resizes the sprite
 * to match it and notifies the delegate. The sprite field is transient and is rebuilt from the
 * original texture id by readResolve, so after deserialization the next update loads any
 * replacement again.
 */
package com.fs.starfarer.util;

import com.fs.graphics.Sprite;
import com.fs.graphics.TextureLoader;
import com.fs.util.DoNotObfuscate;

import java.io.IOException;

/**
 * A sprite whose texture can be swapped out.
 * If the new texture has a different size, the sprite's size
 * is automatically updated.
 */
public class ReplaceableSprite implements DoNotObfuscate {
	public interface SpriteUpdateDelegate extends DoNotObfuscate {
		public void spriteUpdated();
	}
	
	private transient Sprite sprite;
	private String originalTextureId;
	private String textureFilename;
	private String pendingTextureFilename;
	
	private final SpriteUpdateDelegate delegate;
	
	public ReplaceableSprite(String originalTextureId, SpriteUpdateDelegate delegate) {
		this.delegate = delegate;
		sprite = new Sprite(originalTextureId);
		this.originalTextureId = originalTextureId;
		this.textureFilename = originalTextureId;
		pendingTextureFilename = null;
		readResolve();
	}
	
	Object readResolve() {
		sprite = new Sprite(originalTextureId);
		
		// Covers a name that update adopted without clearing pending, because the texture already
		// had that name: textureFilename goes back to the original that the new sprite shows, and
		// the pending name stays so the next update loads it.
		if (pendingTextureFilename != null && pendingTextureFilename.equals(textureFilename)) {
			pendingTextureFilename = textureFilename;
			textureFilename = originalTextureId;
		}
		
		return this;
	}
	
	/**
	 * A replacement takes effect only when this runs. A pending name is adopted first, and a
	 * reload happens only when that name differs from the loaded texture's name; an IOException is
	 * rethrown as a RuntimeException.
	 */
	public void update() {
		if (pendingTextureFilename != null) textureFilename = pendingTextureFilename;
		
		if (!textureFilename.equals(sprite.getTexture().getName())) {
			try {
				TextureLoader.getInstance().reloadTexture(sprite.getTexture(), textureFilename);
				sprite.setSize(sprite.getTexture().getWidth(), sprite.getTexture().getHeight());
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
			
			if (delegate != null) delegate.spriteUpdated();
			
			pendingTextureFilename = null;
		}
	}
	
	/**
	 * Requesting the current filename cancels any pending request instead of scheduling a reload.
	 */
	public void replaceTexture(String spriteFilename) {
		if (this.textureFilename.equals(spriteFilename)) {
			this.pendingTextureFilename = null;
		} else {
			this.pendingTextureFilename = spriteFilename;
		}
	}
	
	public Sprite getSprite() {
		return sprite;
	}
	public String getOriginalTextureId() {
		return originalTextureId;
	}
	public String getTextureFilename() {
		return textureFilename;
	}
	
	
}
