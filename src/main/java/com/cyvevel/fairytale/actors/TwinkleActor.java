/*
 * A scrolling actor drawn in its own white color whose alpha is redrawn at random between minc and
 * maxc about every tenth of a second. The alpha is forced to 1 while opaque is set. The actor is
 * interactive only while inactive, and deactivate just clears the active flag.
 */
package com.cyvevel.fairytale.actors;

import com.cyvevel.common.engine.actors.Actor;
import com.cyvevel.common.engine.render.RenderContext;
import com.cyvevel.common.engine.state.GameState;

public class TwinkleActor extends Actor {

	private float seconds;
	private float minc, maxc;
	private String label;
	private int width;
	private int height;

	public TwinkleActor(float x, float y, float minc, float maxc, String label,
	        int width, int height) {

		super(x, y, -1, -1);
		// The color is a fresh copy because update writes its alpha; writing into Color.WHITE
		// would change the shared constant.
		this.color = new com.badlogic.gdx.graphics.Color(com.badlogic.gdx.graphics.Color.WHITE);
		this.minc = minc;
		this.maxc = maxc;
		this.label = label;
		scrolls = true;

		this.width = width;
		this.height = height;
	}

	@Override
	protected float getFadeInTime() {
		// While active the value comes from MathUtils.random(0, 5) on every call; while inactive it is 0.
		return isActive() ? com.badlogic.gdx.math.MathUtils.random(0, 5) : 0;
	}

	@Override
	public boolean isInteractive() {
		return !isActive();
	}

	@Override
	public void update(float delta) {

		seconds += delta;

		// pick a new random alpha every tenth of a second
		if (seconds >= 0.1) {
			// Resetting to 0 discards any overshoot. With a delta of 0.016, the alpha changes
			// every 7 updates, about every 0.112 s.
			seconds = 0;
			color.a = com.badlogic.gdx.math.MathUtils.random(minc, maxc);
		}

		// This is checked after the random pick, so an opaque actor stays fully visible.
		if (opaque)
			color.a = 1;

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
	public String getLabel(boolean isActive) {
		// The label is the same whether active or not.
		return label;
	}

	@Override
	public void draw(RenderContext rc, GameState gamestate) {
		super.draw(rc, gamestate);
	}

	@Override
	public void deactivate() {
		setActive(false);
	}
}
