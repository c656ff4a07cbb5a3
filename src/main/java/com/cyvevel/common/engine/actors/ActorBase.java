/*
 * Adds an animation clock to Actor: update advances animationTime by delta after the base movement
 * and fade, and draw picks the looping frame of getLabel(isActive()) at that time.
 */
package com.cyvevel.common.engine.actors;

import com.cyvevel.common.engine.render.RenderContext;
import com.cyvevel.common.engine.state.GameState;

/**
 * An actor drawn from an animation: the looping key frame of getLabel at animationTime.
 */
public abstract class ActorBase extends Actor {

	protected float animationTime;

	public ActorBase(float x, float y, int width, int height) {
		super(x, y, width, height);
	}

	public ActorBase(float x, float y, int width, int height, boolean flipped) {
		super(x, y, width, height, flipped);
	}

	@Override
	public void update(float delta) {
		super.update(delta);
		// Never reset here, so the loop carries on across showings.
		animationTime += delta;
	}

	@Override
	public void draw(RenderContext rc, GameState gamestate) {
		drawRegion(rc, gamestate, rc.getAssets().getAnimation(getLabel(isActive()))
		        .getKeyFrame(animationTime, true));
	}
}
