/*
 * Abstract lookup that actors reach through RenderContext.getAssets(); Actor.draw asks it for
 * sprites and ActorBase.draw for animations, by getLabel's name.
 */
package com.cyvevel.common.engine.assets;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * Sprites and animations by name.
 */
public abstract class TextureCacheBase {

	public abstract Sprite getSprite(String name);

	public abstract Animation<TextureRegion> getAnimation(String name);
}
