/*
 * Holder with no setters, built in LiveScene.create and passed to every Actor.draw; the batch
 * colour it exposes is changed by drawRegion, which restores it after each draw.
 */
package com.cyvevel.common.engine.render;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.cyvevel.common.engine.assets.TextureCacheBase;

/**
 * What the actors draw with: the batch, the atlas and the loaded assets.
 */
public class RenderContext {

	private Batch batch;
	private TextureAtlas atlas;
	private TextureCacheBase assets;

	public RenderContext(Batch batch, TextureAtlas atlas, TextureCacheBase assets) {
		this.batch = batch;
		this.atlas = atlas;
		this.assets = assets;
	}

	public Batch getBatch() {
		return batch;
	}

	public TextureAtlas getAtlas() {
		return atlas;
	}

	public TextureCacheBase getAssets() {
		return assets;
	}
}
