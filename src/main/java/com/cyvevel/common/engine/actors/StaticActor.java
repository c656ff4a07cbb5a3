/*
 * Unlike Actor.draw, the label ignores isActive, so a touch that deactivates it changes nothing on
 * screen; size, tint and scroll come from drawRegion.
 */
package com.cyvevel.common.engine.actors;

import com.cyvevel.common.engine.render.RenderContext;
import com.cyvevel.common.engine.state.GameState;

/**
 * An actor that always draws its source sprite, getLabel(false), whatever its active state.
 */
public abstract class StaticActor extends Actor {

	public StaticActor(float x, float y, int width, int height) {
		super(x, y, width, height);
	}

	@Override
	public void draw(RenderContext rc, GameState gamestate) {
		drawRegion(rc, gamestate, rc.getAssets().getSprite(getLabel(false)));
	}
}
