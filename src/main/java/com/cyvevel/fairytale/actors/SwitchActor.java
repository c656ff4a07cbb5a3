/*
 * A static actor that keeps its own size and two labels, reporting the animation key while active
 * and the source key otherwise. The base is given -1 for both dimensions, and the overrides here
 * return the stored size.
 */
package com.cyvevel.fairytale.actors;

import com.cyvevel.common.engine.actors.StaticActor;
import com.cyvevel.common.engine.render.RenderContext;
import com.cyvevel.common.engine.state.GameState;

public class SwitchActor extends StaticActor {

	private String label; // src key
	private String animationLabel;
	private int width, height;

	public SwitchActor(float x, float y, int width, int height, String srcKey,
	        String animKey) {

		super(x, y, -1, -1);

		this.label = srcKey;
		this.animationLabel = animKey;
		this.width = width;
		this.height = height;
	}

	@Override
	public void draw(RenderContext rc, GameState gamestate) {
		super.draw(rc, gamestate);
	}

	@Override
	public void update(float delta) {
		super.update(delta);
	}

	@Override
	public int getWidth() {
		return width;
	}

	@Override
	public int getHeight() {
		return height;
	}

	@Override
	public void rescale(float scale) {
		super.rescale(scale);
	}

	@Override
	public String getLabel(boolean isActive) {
		// There is no fallback here, so a null animKey yields null while active.
		return isActive ? animationLabel : label;
	}
}
